/*
 * Carries one bus entry's id, name, time and type as plain strings; each field stays null until
 * its setter runs, and nothing is checked or derived.
 */
package rjz.skvvidhyalaya;

public class Bus_model {
    String B_id,B_name,B_time,B_type;

    public void setB_id(String b_id) {
        B_id = b_id;
    }

    public String getB_name() {
        return B_name;
    }

    public void setB_name(String b_name) {
        B_name = b_name;
    }

    public String getB_time() {
        return B_time;
    }

    public void setB_time(String b_time) {
        B_time = b_time;
    }

    public String getB_type() {
        return B_type;
    }

    public void setB_type(String b_type) {
        B_type = b_type;
    }
}
