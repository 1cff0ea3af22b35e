package rentebex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 节假日判断：周末与国务院公布的法定节假日（含调休上班日）
 */
public class ChineseCalendarUtils {

	private static ChineseCalendarUtils _instance;

	// 法定节假日放假日期
	private static final Set<String> HOLIDAYS = new HashSet<String>(Arrays.asList(
			"2025-01-01", "2025-01-28", "2025-01-29", "2025-01-30", "2025-01-31", "2025-02-01", "2025-02-02",
			"2025-02-03", "2025-02-04", "2025-04-04", "2025-04-05", "2025-04-06", "2025-05-01", "2025-05-02",
			"2025-05-03", "2025-05-04", "2025-05-05", "2025-05-31", "2025-06-01", "2025-06-02", "2025-10-01",
			"2025-10-02", "2025-10-03", "2025-10-04", "2025-10-05", "2025-10-06", "2025-10-07", "2025-10-08",
			"2026-01-01", "2026-01-02", "2026-01-03", "2026-02-15", "2026-02-16", "2026-02-17", "2026-02-18",
			"2026-02-19", "2026-02-20", "2026-02-21", "2026-02-22", "2026-02-23", "2026-04-04", "2026-04-05",
			"2026-04-06", "2026-05-01", "2026-05-02", "2026-05-03", "2026-05-04", "2026-05-05", "2026-06-19",
			"2026-06-20", "2026-06-21", "2026-09-25", "2026-09-26", "2026-09-27", "2026-10-01", "2026-10-02",
			"2026-10-03", "2026-10-04", "2026-10-05", "2026-10-06", "2026-10-07"));

	// 调休上班的周末
	private static final Set<String> WORKDAYS = new HashSet<String>(Arrays.asList(
			"2025-01-26", "2025-02-08", "2025-04-27", "2025-09-28", "2025-10-11",
			"2026-01-04", "2026-02-14", "2026-02-28", "2026-05-09", "2026-09-20", "2026-10-10"));

	public static ChineseCalendarUtils getInstance() {
		if (_instance == null) {
			_instance = new ChineseCalendarUtils();
		}
		return _instance;
	}

	/**
	 * @param date yyyy-MM-dd
	 */
	public boolean isHoliday(String date) {
		if (HOLIDAYS.contains(date)) return true;
		if (WORKDAYS.contains(date)) return false;
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
		} catch (ParseException e) {
			return false;
		}
	}
}
