/*
 * Plain holder for one advertisement's six text fields; Advert_fragment fills it from the web
 * response, and the adapter and the detail dialog read it. Each field stays null until its setter
 * is called.
 */
package rjz.skvvidhyalaya;

public class Advertisement_model {
    /**
     * Package-private, so classes in this package can also read these fields directly.
     */
    String Ad_id,Ad_image,Ad_name,Ad_date,Ad_desc,Ad_from;

    public String getAd_id() {
        return Ad_id;
    }

    public void setAd_id(String ad_id) {
        Ad_id = ad_id;
    }

    public String getAd_image() {
        return Ad_image;
    }

    public void setAd_image(String ad_image) {
        Ad_image = ad_image;
    }

    public String getAd_name() {
        return Ad_name;
    }

    public void setAd_name(String ad_name) {
        Ad_name = ad_name;
    }

    public String getAd_date() {
        return Ad_date;
    }

    public void setAd_date(String ad_date) {
        Ad_date = ad_date;
    }

    public String getAd_desc() {
        return Ad_desc;
    }

    public void setAd_desc(String ad_desc) {
        Ad_desc = ad_desc;
    }

    public String getAd_from() {
        return Ad_from;
    }

    public void setAd_from(String ad_from) {
        Ad_from = ad_from;
    }
}
