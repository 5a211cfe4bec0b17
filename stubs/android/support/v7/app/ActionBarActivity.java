// Stand-in for android.support.v7.app.ActionBarActivity (appcompat-v7 before 22.1; gone from the
// served 28.0.0, where AppCompatActivity took its place): the same activity under the old name.
package android.support.v7.app;

@Deprecated
public class ActionBarActivity extends AppCompatActivity {
}
