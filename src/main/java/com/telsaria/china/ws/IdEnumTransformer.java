/*
 * Flexjson transformer that serializes an IdEnum as its id converted with String.valueOf, so a
 * constant with id 7 is written as 7; shared through a lazily created singleton.
 */
package com.telsaria.china.ws;

import com.telsaria.china.IdEnum;

import flexjson.transformer.AbstractTransformer;
import flexjson.transformer.Transformer;

public class IdEnumTransformer extends AbstractTransformer {
    private static volatile IdEnumTransformer instance;

    public static Transformer getInstance() {
        if (instance == null) {
            synchronized (IdEnumTransformer.class) {
                if (instance == null) {
                    instance = new IdEnumTransformer();
                }
            }
        }
        return instance;
    }

    public void transform(Object object) {
        getContext().write(String.valueOf(((IdEnum)object).getId()));
    }
}
