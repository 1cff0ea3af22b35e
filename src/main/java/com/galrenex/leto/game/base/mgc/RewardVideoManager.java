/*
 * Tracks the number of rewarded videos watched and the user's live day, storing both as longs in
 * the "sp_user_video" preferences and caching them in static fields. Reward lookups read the
 * benefit settings in MGCSharedModel. They pick the video task whose live day matches, or the last
 * task, and within it a reward tier by the watched count, or the last tier. From that tier they
 * derive the coins to grant, the reward to show, and the videos left until the next tier. The coin
 * and left-count methods match on MGCSharedModel.userLiveDay, while getLiveDayVideoReward matches
 * on the stored value here.
 */
package com.galrenex.leto.game.base.mgc;

import android.content.Context;

import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.mgc.bean.BenefitSettings_video_task;
import com.galrenex.leto.game.base.mgc.model.MGCSharedModel;
import com.galrenex.leto.game.base.mgc.util.MGCApiUtil;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.SharePreferencesUtil;

import java.util.List;

public class RewardVideoManager {


   private static final String SPName = "sp_user_video";

   private static final String USER_VIDEO_NUMBER = "user_video_number";

   private static final String USER_LIVE_DAY = "user_live_day";

   private static long currentSystemTimeStamp = System.currentTimeMillis();

   /**
    * Cached watched-video count; getRewardedVideoNumber refreshes it from preferences, passing the
    * cached value as the default.
    */
   private static long todayViewVideoNumber = 0;


   /**
    * Cached live day, refreshed from preferences by getUserLiveDay in the same way.
    */
   private static long userLiveDay = 0;


   public static void initUserVideoInfo() {
   }

   /**
    * Updates only this class's cache and preferences; MGCSharedModel.userLiveDay, which the coin
    * and left-count methods read, is not touched.
    */
   public static void setUserLiveDay(Context context, int day) {
       userLiveDay = day;
       SharePreferencesUtil.saveLong(context,SPName,USER_LIVE_DAY, userLiveDay);
       LetoTrace.d("set user live day =" + userLiveDay);
   }

   public static long getUserLiveDay(Context context) {
       userLiveDay = SharePreferencesUtil.loadLong(context,SPName,USER_LIVE_DAY, userLiveDay);
       return userLiveDay;
   }

   public static void setRewardVideoNumber(Context context, int number) {
       todayViewVideoNumber = number;
       SharePreferencesUtil.saveLong(context,SPName,USER_VIDEO_NUMBER, todayViewVideoNumber);
       LetoTrace.d("set reward video number =" + todayViewVideoNumber);
   }

   /**
    * Increments the cached count without reloading it first, so the field should already hold the
    * stored value, for example after getRewardedVideoNumber; otherwise the increment starts from
    * the in-memory value and overwrites what is stored.
    */
   public static void addRewardVideoNumber(Context context) {
       todayViewVideoNumber += 1;
       SharePreferencesUtil.saveLong(context,SPName,USER_VIDEO_NUMBER, todayViewVideoNumber);
       LetoTrace.d("reward video number =" + todayViewVideoNumber);
   }

   public static long getRewardedVideoNumber(Context context) {
       todayViewVideoNumber = SharePreferencesUtil.loadLong(context,SPName,USER_VIDEO_NUMBER, todayViewVideoNumber);
       return todayViewVideoNumber;
   }

   /**
    * Does nothing until the benefit settings are initialised and non-null; otherwise it sends the
    * computed coin amount, cast to int, to MGCApiUtil.addCoin with httpCallbackDecode as the
    * callback.
    */
   public static void getRewardedVideoCoin(Context context,HttpCallbackDecode httpCallbackDecode) {
       if (MGCSharedModel.isBenefitSettingsInited()) {
           if (MGCSharedModel.benefitSettings == null) {
              return;
           }
          long coinNumber = getRewardedVideoCoinNumber(context);
          MGCApiUtil.addCoin(context,"",(int)coinNumber,"",51,httpCallbackDecode);
       }
   }

 /**
  * Returns 0 when settings, tasks or the chosen task's reward list are missing or empty; otherwise
  * it returns the coins of the matched or last tier.
  */
 public static long getRewardedVideoCoinNumber(Context context) {
       if (MGCSharedModel.benefitSettings == null) {
           return 0;
       }
       List<BenefitSettings_video_task> videoConfigTasks = MGCSharedModel.benefitSettings.getVideo_task_config();
       if (videoConfigTasks == null || videoConfigTasks.isEmpty()) {
           return 0;
       }
      BenefitSettings_video_task coinTask = null;
       for (BenefitSettings_video_task task : videoConfigTasks) {
                if (MGCSharedModel.userLiveDay == task.getLive_day()) {
                         coinTask = task;
                         break;
                }
       }
       if (coinTask == null) {
          coinTask = videoConfigTasks.get(videoConfigTasks.size() - 1);
       }
       todayViewVideoNumber = getRewardedVideoNumber(context);
       List<BenefitSettings_video_task.VideoReward> rewardList = coinTask.getVideo_reward_list();
       if (rewardList == null || rewardList.isEmpty()) {
           return 0;
       }
       BenefitSettings_video_task.VideoReward reward = null;
       for (BenefitSettings_video_task.VideoReward videoReward : rewardList) {
               // Here a tier matches when min < count <= max. For a tier with min 0 and max 5,
               // counts 1 to 5 match but 0 does not; counts beyond every tier fall back to the
               // last one.
               if (todayViewVideoNumber <= videoReward.getVideo_num_min() ||
                 todayViewVideoNumber > videoReward.getVideo_num_max()) {
                continue;
               }
               reward = videoReward;
               break;
       }

       if (reward == null) {
           reward = rewardList.get(rewardList.size() - 1);
       }

       int coinNumber = reward.getReward_coins();
       //首次看第5个视频 剩余领取数量只剩0.3 元时，改为0.3元即可。不能完成剩余3毛
       if (MGCSharedModel.userLiveDay == 0 &&
               todayViewVideoNumber == 5) {
           // Example: with coinRmbRatio 10000 the target is 3000 coins, and with todayCoin 2500
           // the gap is 500. If the tier grants 100, the award becomes 3000 - 2500 = 500; if the
           // gap is not larger than the tier's coins, the tier amount stays.
           double probablyCoins = MGCSharedModel.coinRmbRatio * 0.3;
           double totalCoin = probablyCoins - MGCSharedModel.todayCoin;
           if(totalCoin > reward.getReward_coins()) {
               coinNumber = (int)probablyCoins - MGCSharedModel.todayCoin;
           }
           LetoTrace.d(String.format("view video number 5,  add coin number = %d",coinNumber));
       }

       return coinNumber;
  }

  //获取指定天数的 视频奖励 不是今日获得视频奖励信息
   public static BenefitSettings_video_task.VideoReward getLiveDayVideoReward(Context context) {
       // MGCSharedModel.benefitSettings must be non-null here, since it is dereferenced without a
       // check. setEnd writes onto tier objects held by those shared settings, so the flag stays
       // set on them after this call.
       List<BenefitSettings_video_task> videoConfigTasks = MGCSharedModel.benefitSettings.getVideo_task_config();
       if (videoConfigTasks == null || videoConfigTasks.isEmpty()) {
           return null;
       }
       userLiveDay = getUserLiveDay(context);
       BenefitSettings_video_task coinTask = null;
       for (BenefitSettings_video_task task : videoConfigTasks) {
           if (userLiveDay == task.getLive_day()) {
               coinTask = task;
               break;
           }
       }
       if (coinTask == null) {
           coinTask = videoConfigTasks.get(videoConfigTasks.size() - 1);
       }
       todayViewVideoNumber = getRewardedVideoNumber(context);
       List<BenefitSettings_video_task.VideoReward> rewardList = coinTask.getVideo_reward_list();
       if (rewardList == null || rewardList.isEmpty()) {
           return null;
       }
       BenefitSettings_video_task.VideoReward reward = null;
       int length = rewardList.size();
       for (int i = 0; i < length ;i++) {
           BenefitSettings_video_task.VideoReward videoReward = rewardList.get(i);
           // Here tiers are half-open, min <= count < max. With tiers [0,5) and [5,10), a count of
           // 7 matches the second tier, which is last and so marked end; a count of 12 matches
           // none and falls back to the last tier below.
           if (todayViewVideoNumber >= videoReward.getVideo_num_min() &&
                   todayViewVideoNumber < videoReward.getVideo_num_max()) {
               reward = videoReward;
               if (i == (length - 1)) {
                   reward.setEnd(true);
               }
               break;
           }
       }
       if (reward == null) { //看到一天最后的视频数量
           reward = rewardList.get(rewardList.size() - 1);
           reward.setEnd(true);
       }
       LetoTrace.d(String.format("live day = %d, view video number = %d, reward coin = %d",MGCSharedModel.userLiveDay,todayViewVideoNumber,reward.getReward_coins()));
       return reward;
   }


   /**
    * Returns 0 when settings, tasks or the reward list are missing or empty.
    */
   public static long getLeftVideoNumber(Context context) {
       todayViewVideoNumber = getRewardedVideoNumber(context);
       if (MGCSharedModel.benefitSettings == null) {
           return 0;
       }
       List<BenefitSettings_video_task> videoConfigTasks = MGCSharedModel.benefitSettings.getVideo_task_config();
       if (videoConfigTasks == null || videoConfigTasks.isEmpty()) {
           return 0;
       }
       BenefitSettings_video_task coinTask = null;
       for (BenefitSettings_video_task task : videoConfigTasks) {
           if (MGCSharedModel.userLiveDay == task.getLive_day()) {
               coinTask = task;
               break;
           }
       }
       if (coinTask == null) {
           coinTask = videoConfigTasks.get(videoConfigTasks.size() - 1);
       }
       todayViewVideoNumber = getRewardedVideoNumber(context);
       List<BenefitSettings_video_task.VideoReward> rewardList = coinTask.getVideo_reward_list();
       if (rewardList == null || rewardList.isEmpty()) {
           return 0;
       }
       BenefitSettings_video_task.VideoReward reward = null;
       int length = rewardList.size();
       for (int i = 0; i < length ;i++) {
            BenefitSettings_video_task.VideoReward videoReward = rewardList.get(i);
            if (todayViewVideoNumber >= videoReward.getVideo_num_min() &&
                    todayViewVideoNumber < videoReward.getVideo_num_max()) {
                 reward = videoReward;
                 if (i == (length - 1)) {
                     reward.setEnd(true);
                 }
                break;
            }
       }
       LetoTrace.d(String.format("live day = %d, view video number = %d",MGCSharedModel.userLiveDay,todayViewVideoNumber));
       long rewardVideoNumber = 0;
       if (reward == null) { //看到一天最后的视频数量
           reward = rewardList.get(rewardList.size() - 1);
           // Past the last tier, remaining videos repeat in blocks of 30 counted from the last
           // tier's min. With min 10 and count 37, left is 27 and the result is 3; at count 10
           // exactly the result is 30.
           long left = todayViewVideoNumber - reward.getVideo_num_min();
           rewardVideoNumber = 30L - (left % 30L);
       } else if (reward != null && reward.isEnd()) {
           long left = todayViewVideoNumber - reward.getVideo_num_min();
           rewardVideoNumber = 30L - (left % 30L);
       } else {
           // Inside a non-final tier the result is the distance to its max; for tier [5,10) and
           // count 7 that is 3.
           rewardVideoNumber = reward.getVideo_num_max() - todayViewVideoNumber;
       }
       return rewardVideoNumber;
   }
}
