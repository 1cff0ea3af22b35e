package rentebex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证校验：18位号码的出生日期与校验码
 */
public class IDCardUtils {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	public static boolean IDCardValidate(String idNumber, String name) throws ParseException {
		if (name == null || name.trim().length() == 0 || idNumber == null) return false;
		String id = idNumber.trim().toUpperCase();
		if (!id.matches("\\d{17}[0-9X]")) return false;
		// 出生日期必须真实存在且不晚于今天
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sdf.setLenient(false);
		Date birthday = sdf.parse(id.substring(6, 14));
		if (birthday.after(new Date()) || id.substring(6, 10).compareTo("1900") < 0) return false;
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
	}
}
