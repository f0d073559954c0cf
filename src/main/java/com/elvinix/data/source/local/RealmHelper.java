/*
 * Implements the empty DBHelper and adds no methods; it only declares a static INSTANCE field and
 * the DB_NAME file-name constant.
 */
package com.elvinix.data.source.local;

public class RealmHelper implements DBHelper {
    // ------------------------------ Single ------------------------------

    private static RealmHelper INSTANCE;


    // ------------------------------ Fields ------------------------------

    public static final String DB_NAME = "evi.realm";


}
