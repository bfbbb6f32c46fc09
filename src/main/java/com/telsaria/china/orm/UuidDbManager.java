/*
 * A DatabaseManager with its type parameter bound to UUID and no added members.
 */
package com.telsaria.china.orm;

import java.util.UUID;

public class UuidDbManager extends DatabaseManager<UUID> {
}
