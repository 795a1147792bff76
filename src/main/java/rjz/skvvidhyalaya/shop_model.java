/*
 * Plain data holder for a shop entry: name, owner, two phone numbers, address, email and opening
 * time, each a string with a getter and setter. Nothing is validated or derived, and fields are
 * null until set.
 */
package rjz.skvvidhyalaya;

public class shop_model {
    /**
     * Mob1 and Mob2 are independent; nothing here requires the second number to be present.
     */
    String Shopname,Owner_name,Mob1,Mob2,Address,Email,Shop_time;

    public String getShopname() {
        return Shopname;
    }

    public void setShopname(String shopname) {
        Shopname = shopname;
    }

    public String getOwner_name() {
        return Owner_name;
    }

    public void setOwner_name(String owner_name) {
        Owner_name = owner_name;
    }

    public String getMob1() {
        return Mob1;
    }

    public void setMob1(String mob1) {
        Mob1 = mob1;
    }

    public String getMob2() {
        return Mob2;
    }

    public void setMob2(String mob2) {
        Mob2 = mob2;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getShop_time() {
        return Shop_time;
    }

    public void setShop_time(String shop_time) {
        Shop_time = shop_time;
    }
}
