package b.b.c;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The shrunk name of AppCompatActivity, which the app's activities extend.
 */
public class j extends AppCompatActivity {
}
