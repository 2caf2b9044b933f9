package io.dcloud;

import android.app.Activity;

/** Stand-in for the host runtime's entry page, which receives files opened with or shared to the app. */
public class PandoraEntry extends Activity {
}
