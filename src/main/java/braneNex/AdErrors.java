package braneNex;

import com.tencent.ep.shanhuad.adpublic.ADError;

import java.util.HashMap;
import java.util.Map;

/** 错误码表 */
public class AdErrors {
    public static final Map<Integer, ADError> errors = new HashMap<>();

    static {
        errors.put(100, new ADError(100, "no AD data back"));
        errors.put(101, new ADError(101, "gdt error : "));
        errors.put(105, new ADError(105, "ks video error : "));
        errors.put(107, new ADError(107, "error ks posid : "));
    }
}
