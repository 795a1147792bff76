package rjz.skvvidhyalaya;

/**
 * Bus_fragment posts to mainUrl with a "method" field in the body.
 */
public class Constants
{
    // =====1. MAIN URL OF SERVER ====
    public static final String mainUrl="http://backend.example/api.php";
}
