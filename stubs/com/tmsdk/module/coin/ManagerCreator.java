// Stand-in for Tencent TMSDK's manager factory (com.tmsdk.module.coin.ManagerCreator): one manager per class.
package com.tmsdk.module.coin;

import java.util.HashMap;
import java.util.Map;

public class ManagerCreator {
    private static final Map<Class<?>, Object> managers = new HashMap<>();

    public static synchronized <T> T getManager(Class<T> type) {
        try {
            if (!managers.containsKey(type)) managers.put(type, type.getConstructor().newInstance());
            return type.cast(managers.get(type));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
