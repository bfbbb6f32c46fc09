/*
 * Singleton flexjson transformer that writes a UUID as its quoted toString text, the same form
 * UuidFactory parses back; WsManager registers it for UUID.class.
 */
package com.telsaria.china.ws;

import flexjson.transformer.AbstractTransformer;
import flexjson.transformer.Transformer;

public class UuidTransformer extends AbstractTransformer {
	private volatile static UuidTransformer instance;

	public static Transformer getInstance() {
		if (instance == null) {
			synchronized (UuidTransformer.class) {
				if (instance == null) {
					instance = new UuidTransformer();
				}
			}
		}
		return instance;
	}

	@Override
	public void transform(Object object) {
		getContext().writeQuoted(object.toString());
	}
}
