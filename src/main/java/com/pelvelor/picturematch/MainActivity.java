package com.pelvelor.picturematch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Starts Details and finishes this one, as Details.back does the other way.
     */
    public void open(View view){
        Intent i= new Intent(getApplicationContext(), Details.class);
        startActivity(i);
        finish();
    }
}
