/*
 * Empty interface: implementers such as RealmHelper take on no methods from it.
 */
package com.elvinix.data.source.local;

public interface DBHelper {

}
