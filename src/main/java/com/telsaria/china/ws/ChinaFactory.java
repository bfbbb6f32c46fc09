/*
 * Base for the flexjson object factories here, adding a public inited flag that starts false.
 */
package com.telsaria.china.ws;

import flexjson.ObjectFactory;

public abstract class ChinaFactory implements ObjectFactory {
    public boolean inited = false;
}
