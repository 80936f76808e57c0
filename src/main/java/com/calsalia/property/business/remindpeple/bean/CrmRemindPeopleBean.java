/*
 * Models a response listing people and roles that can be picked for a reminder: a wrapper with a
 * code, and a data object holding two lists and a message. Both lists use the same entry type,
 * which carries an id, a name, a department and two boolean flags; select is plain mutable state,
 * so entries in either list can be marked in place without copying.
 */
package com.calsalia.property.business.remindpeple.bean;

import java.io.Serializable;
import java.util.List;

public class CrmRemindPeopleBean implements Serializable {
    private DataEntity data;
    private int code;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Carries its own qdpCode and message next to the outer code, so a status may be found at
     * either level.
     */
    public static class DataEntity implements Serializable {
        private int qdpCode;

        public int getQdpCode() {
            return qdpCode;
        }

        public void setQdpCode(int qdpCode) {
            this.qdpCode = qdpCode;
        }

        private List<PersonsEntity> persons;
        /**
         * Shares the PersonsEntity type with persons; nothing here stops the same id from
         * appearing in both lists.
         */
        private List<PersonsEntity> roles;
        private String message;

        public List<PersonsEntity> getPersons() {
            return persons;
        }

        public void setPersons(List<PersonsEntity> persons) {
            this.persons = persons;
        }

        public List<PersonsEntity> getRoles() {
            return roles;
        }

        public void setRoles(List<PersonsEntity> roles) {
            this.roles = roles;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static class PersonsEntity implements Serializable {
            private String name;
            private String id;
            private boolean person;
            /**
             * Defaults to false and changes only through setSelect or deserialization; it is not
             * derived from any other field.
             */
            private boolean select;
            private String departName;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isPerson() {
                return person;
            }

            public void setPerson(boolean person) {
                this.person = person;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getDepartName() {
                return departName;
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }
        }
    }
}
