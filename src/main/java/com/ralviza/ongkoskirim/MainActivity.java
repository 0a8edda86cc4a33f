/*
 * Sets up the home screen and holds two static helpers that other screens call. onCreate loads the
 * city data, then wires each button to its activity through open. buildActivationCode turns a
 * request's parameter text into a SHA-256 hex digest; the international result screen sends that
 * digest with its cost requests. refreshWidgets redraws every placed widget of the large and mini
 * providers. The helpers keep no state, so they need no instance of this activity.
 */
package com.ralviza.ongkoskirim;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ralviza.ongkoskirim.view.CekOngkirActivity;
import com.ralviza.ongkoskirim.view.CekOngkirInternationalActivity;
import com.ralviza.ongkoskirim.view.CekResiActivity;
import com.ralviza.ongkoskirim.view.InputOngkirActivity;
import com.ralviza.ongkoskirim.view.LaporanActivity;
import com.ralviza.ongkoskirim.view.ResiMonitorActivity;
import com.ralviza.ongkoskirim.widget.WidgetHandlerLarge;
import com.ralviza.ongkoskirim.widget.WidgetHandlerMini;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.BaseActivity;
import unnamed.CityData;

/**
 * The home screen: one button for each screen of the app. Loads the city lists at start.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The international result screen reads CityData.originList and destinationList to name
        // its route, so this load runs when the app starts.
        CityData.load(this);

        open(R.id.btn_ongkir, CekOngkirActivity.class);
        open(R.id.btn_ongkir_inter, CekOngkirInternationalActivity.class);
        open(R.id.btn_resi, CekResiActivity.class);
        open(R.id.btn_monitor, ResiMonitorActivity.class);
        open(R.id.btn_input, InputOngkirActivity.class);
        open(R.id.btn_laporan, LaporanActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it. Each tap starts a new activity
     * with no extras.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed here because a plain this would be the listener, not
                // a Context.
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /**
     * A digest of the request's own parameters, sent beside them so the service can check them:
     * the SHA-256 of the text, in lower-case hex.
     */
    public static String buildActivationCode(String params) {
        try {
            // The text is encoded as UTF-8 before hashing, so the digest does not depend on the
            // device's default charset. SHA-256 always gives 32 bytes.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(params.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte to two digits with a leading zero: 0x0a becomes "0a" and
                // the byte -1 becomes "ff". The result is therefore always 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to support SHA-256, so this branch is not expected.
            // Rethrowing unchecked means callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Redraws every placed widget of both providers.
     */
    public static void refreshWidgets(Context context) {
        // getAppWidgetIds gives an empty array when no widget of that provider is placed, and the
        // loop then does nothing.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int id : manager.getAppWidgetIds(new ComponentName(context, WidgetHandlerLarge.class))) {
            WidgetHandlerLarge.updateWidgetViews(context, id);
        }
        for (int id : manager.getAppWidgetIds(new ComponentName(context, WidgetHandlerMini.class))) {
            WidgetHandlerMini.updateWidgetViews(context, id);
        }
    }
}
