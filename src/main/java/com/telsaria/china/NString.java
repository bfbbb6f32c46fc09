package com.telsaria.china;

public class NString implements HasName {

    public static HasName[] getArray(String... strings) {
        HasName[] array = new HasName[strings.length];
        for (int i = 0; i < strings.length; i++) {
            array[i] = new NString(strings[i]);
        }
        return array;
    }

    private String name;

    public NString(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
