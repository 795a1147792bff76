/*
 * Plain holder for one teacher entry: image reference, name, native place, education, date of
 * birth and email. All are strings with getter and setter pairs and no checks, so any field stays
 * null until set and accepts any value.
 */
package rjz.skvvidhyalaya;

public class Teacher_model {
    String T_image,Name,Nativeplace,Edu,Dob,Email;

    public String getT_image() {
        return T_image;
    }

    public void setT_image(String t_image) {
        T_image = t_image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNativeplace() {
        return Nativeplace;
    }

    public void setNativeplace(String nativeplace) {
        Nativeplace = nativeplace;
    }

    public String getEdu() {
        return Edu;
    }

    public void setEdu(String edu) {
        Edu = edu;
    }

    public String getDob() {
        return Dob;
    }

    public void setDob(String dob) {
        Dob = dob;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
