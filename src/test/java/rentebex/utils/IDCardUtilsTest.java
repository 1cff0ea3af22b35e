package rentebex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;

import org.junit.Test;

public class IDCardUtilsTest {

    @Test
    public void acceptsAValidIdAndRefusesAWrongCheckDigit() throws Exception {
        assertTrue(IDCardUtils.IDCardValidate("110101199003074514", "张三"));
        assertTrue(IDCardUtils.IDCardValidate("44030620090614109x", "李四"));
        assertFalse(IDCardUtils.IDCardValidate("110101199003074515", "张三"));
    }

    @Test
    public void refusesAMissingNameAWrongLengthAndAFutureBirthday() throws Exception {
        assertFalse(IDCardUtils.IDCardValidate("110101199003074514", " "));
        assertFalse(IDCardUtils.IDCardValidate("11010119900307451", "张三"));
        assertFalse(IDCardUtils.IDCardValidate("110101209903074516", "张三"));
    }

    @Test(expected = ParseException.class)
    public void anImpossibleBirthDateIsAParseError() throws Exception {
        IDCardUtils.IDCardValidate("110101199002304517", "张三");
    }
}
