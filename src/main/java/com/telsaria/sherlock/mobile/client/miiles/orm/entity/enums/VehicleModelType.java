/*
 * Maps vehicle model constants to string ids through the IdEnum contract, where each id is spelled
 * the same as its constant's name, and fromId scans every value to turn an id back into a
 * constant.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.enums;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.telsaria.china.IdEnum;

public enum VehicleModelType implements IdEnum<String> {
   SEDAN("SEDAN"),
   HATCHBACK("HATCHBACK"),
   ESTATE("ESTATE"),
   BUSINESS("BUSINESS"),
   LUXURY("LUXURY"),
   MINIVAN("MINIVAN"),
   SUV("SUV"),
   VAN("VAN"),
   BLACK_CAB("BLACK_CAB"),
   ANY_VEHICLE("ANY_VEHICLE");

   private String id;

   private VehicleModelType(String id) {
      this.id = id;
   }

   @Nullable
   public static VehicleModelType fromId(@Nullable String id) {
      if (id == null) {
         return null;
      } else {
         for(VehicleModelType value : values()) {
            if (Objects.equal(value.getId(), id)) {
               return value;
            }
         }

         return null;
      }
   }

   public String getId() {
      return this.id;
   }
}
