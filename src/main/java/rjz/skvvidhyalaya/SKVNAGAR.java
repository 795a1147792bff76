package rjz.skvvidhyalaya;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SKVNAGAR extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skvnagar);

// Home First tab

        SkvHome_Fragment fragmenttab = new SkvHome_Fragment();
        // Adds the home fragment into my_container_body when the activity is first created (a
        // recreated one gets its fragments back from the saved state); the grid tabs later
        // replace it in that same container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.my_container_body, fragmenttab).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
