package com.zenmetor.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen the gateway leads on to. The rest of the app is not part of this project.
 */
public class MainActivity extends AppCompatActivity {
}
