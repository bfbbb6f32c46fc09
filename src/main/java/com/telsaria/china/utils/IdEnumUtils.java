package com.telsaria.china.utils;

import com.telsaria.china.IdEnum;

/**
 * Lookups of IdEnum constants.
 */
public class IdEnumUtils {

    /**
     * The constant of the enum class whose id equals id, or null if none has it.
     */
    public static <E extends IdEnum<?>> E getById(Class<E> enumClass, Object id) {
        for (E constant : enumClass.getEnumConstants()) {
            if (constant.getId() == null ? id == null : constant.getId().equals(id)) return constant;
        }
        return null;
    }
}
