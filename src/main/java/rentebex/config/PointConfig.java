/*
 * Ad placement that maps its numeric type code to a type name, links to a weighting plan, and
 * counts show requests to decide which ones may display.
 */
package rentebex.config;

/**
 * # 点位
 */
public class PointConfig {
    public int type; // 1 插屏 2 开机 3 Banner 4 原生 5 视频 6 按钮
    public PlansConfig plan;
    public String pointKey;
    public String planKey;

    /**
     * 广告类型
     */
    public String getType() {
        switch (this.type) {
            case 1:
                return "ad";
            case 2:
                return "start";
            case 3:
                return "banner";
            case 4:
                return "native";
            case 5:
                return "video";
            case 6:
                return "button";
            default:
                return "none";
        }
    }

    private int count = 0;

    /**
     * Counts every call first, then allows every num-th one: with num 3, calls 3 and 6 return
     * true; num 0 throws ArithmeticException.
     */
    public Boolean canShow(int num) {
        this.count++;
        if (this.count % num == 0)
            return true;
        else
            return false;
    }

    public int getCount() {
        return this.count;
    }

    public void clearCount() {
        this.count = 0;
    }

    @Override
    public String toString() {
        // plan must be set, as its availability for this type is part of the label.
        String label = "广告位:" + this.pointKey + "("
                + (this.plan.isAvailable(this.getType()) ? "可用" : "不可用") + ")\n"
                + " 类型:" + this.getType() + "\n"
                + " 权重方案:" + this.planKey + "\n"
                + "[" + this.plan.toString() + "]";
        return label;
    }

}
