/*
 * Linear search for an element equal to the target; a null or empty array gives false, and equals
 * is called on each element in turn.
 */
package com.evriVan.huiwanSdk.huiwan.utils;

public class Arrays {

    public static boolean contain (Object[] array,Object target) {
        if(array == null || array.length == 0) {
            return false;
        }
        for(Object obj :array){
            if(obj.equals(target)) {
                return true;
            }
        }

        return false;

    }
}
