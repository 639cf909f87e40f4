/*
 * Mutable holder for one user's id, name, creation time and current, admin and switchable flags,
 * with equality, hashing and text form built from all six fields. Name must be non-null before
 * equals or hashCode is called, since both call methods on it.
 */
package com.android.multiuser.widget.data.model;

public final class User {
    public long creationTime;
    public int id;
    public boolean isAdmin;
    public boolean isCurrentUser;
    public String name;
    public boolean switchable;

    @Override
    public final boolean equals(Object object) {
        Class class_;
        if (this == object) {
            return true;
        }
        if (object != null) {
            class_ = object.getClass();
        } else {
            class_ = null;
        }
        // Requires the exact class, so a subclass instance never equals a User; null yields a null
        // class and false.
        if (!User.class.equals(class_)) {
            return false;
        }
        User user = (User) object;
        if (this.id != user.id || !this.name.equals(user.name) || this.creationTime != user.creationTime || this.isCurrentUser != user.isCurrentUser || this.isAdmin != user.isAdmin || this.switchable != user.switchable) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds fields in order id, name, creationTime, isCurrentUser, isAdmin, switchable,
        // multiplying the running sum by 31 before each addition, matching the fields equals
        // compares.
        int hashCode = Integer.hashCode(this.id) * 31;
        return Boolean.hashCode(this.switchable) + (Boolean.hashCode(this.isAdmin) + (Boolean.hashCode(this.isCurrentUser) + (Long.hashCode(this.creationTime) + (this.name.hashCode() + hashCode) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        // Output looks like User(id=10, name=x, creationTime=0, isCurrentUser=false,
        // isAdmin=false, switchable=true).
        StringBuilder m = new StringBuilder("User(id=").append(id).append(", name=").append(name).append(", creationTime=");
        m.append(creationTime);
        m.append(", isCurrentUser=");
        m.append(isCurrentUser);
        m.append(", isAdmin=");
        m.append(isAdmin);
        m.append(", switchable=");
        m.append(switchable);
        m.append(")");
        return m.toString();
    }
}
