package com.telsaria.sherlock.mobile.client.miiles.dto;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;

import java.io.Serializable;
import java.util.List;

public class LoginField implements Serializable {

    public LoginFieldType key;
    public String currentValue;//если используется, к примеру, для login (значение из запроса, случае ошибки)
    public String label;
    public List<String> options; //список вариантов
    public boolean valid = true; //для отображения ошибки после валидации
    /**
     * Starts true like valid, so a new field expects its value from options until cleared.
     */
    public boolean mustBeInList = true;
    public List<Contact> contacts; //если пришел список контактов от сервиса
}
