/*
 * Realm object holding one string, so string lists can be stored as lists of these objects; Realm
 * needs the empty constructor.
 */
package com.employee.ygf.nModle.realm;

import io.realm.RealmObject;

public class RealmString extends RealmObject{
    private String string;
    public RealmString(){

    }
    public RealmString(String string){
        setString(string);
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
