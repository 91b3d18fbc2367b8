/*
 * Runs the settings screen of a landscape wallpaper: sliders, checkboxes and a cloud-type spinner
 * each read from and write to fields of e.s on the engine handed over through registerEngine.
 * After that registration, initControls looks up the views, attaches slider and spinner listeners
 * only once, and hides every control whose locked flag is set. setValues then copies the stored
 * values into the controls, and each user change writes the value back and calls saveSettings.
 * Moon placement and time of day need e.s.unlockSettings, and moon sizes above 30 are refused
 * without it: a refused change shows a toast and setValues puts the control back to the stored
 * value. At creation the activity asks for location permissions and calls e.checkLocation once
 * every requested one is granted.
 */
package com.fenrovo.landscapewallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrovo.glwallpaper.GLWallpaperActivity;
import com.fenrovo.glwallpaper.GLWallpaperEngine;

import java.util.ArrayList;

/**
 * Calls saveSettings, expandCollapse, isAvailable and the superclass setValues and uses
 * activityStartTime without defining them, so it relies on GLWallpaperActivity for them and
 * overrides initControls, setValues, getTimeString and registerEngine to add the landscape
 * controls.
 */
public class LandscapeActivity extends GLWallpaperActivity {

    /**
     * Set only by registerEngine. Nearly every handler below dereferences e.s with no null check,
     * so the engine must be registered before initControls runs or any control is touched.
     */
    public LandscapeEngine e;

    /**
     * Labels beside the sliders; each onProgressChanged listener rewrites its label while the
     * thumb moves, so the label is always current even before the value is saved.
     */
    public TextView txtBirdCount, txtCloudSpeed, txtCloudModels, txtNightLight, txtNightSkyColor, txtStarCount, txtSunrise, txtSunset,
            txtMoonSize, txtMoonVertical, txtMoonHorizontal, txtSunSpinSpeed, txtBirdHuntShots, txtBirdHuntHits, txtBirdHuntKills, txtBirdHuntDirectKills,
            txtTimeOfDay;
    public SeekBar sbBirdCount, sbCloudSpeed, sbNightLight, sbNightSkyColor, sbStarCount, sbSunrise, sbSunset, sbMoonSize,
            sbMoonVertical, sbMoonHorizontal, sbSunSpinSpeed, sbTimeOfDay;
    public Button btnMoonSunSettings, btnSkyTimeLightSettings, btnSwarmLogin, btnSwarmSubmitScore, btnSwarmLeaderboard;

    public CheckBox cbSun, cbTwinklingStars, cbBirdHuntMode, cbShootingStars, cbGpsPosition, cbSilhouette, cbLowClouds,
            cbHighClouds;
    public Spinner spnCloudModels, spnTreeModel;
    public LinearLayout llMoonSunSettings, llSkyTimeLightSettings, llBirdHuntStats;
    public boolean enableSwarm = false;

    /**
     * Holds the location permissions not yet granted when handlePermissions ran;
     * onRequestPermissionsResult checks this same list again instead of reading grantResults.
     */
    private ArrayList<String> permissionsToRequest;
    /**
     * Cleared and refilled on every permission result; the rationale dialog asks again for exactly
     * these entries.
     */
    private ArrayList<String> permissionsRejected = new ArrayList();
    private ArrayList<String> permissions = new ArrayList();
    /**
     * Request code passed to every requestPermissions call here, so both the first request and the
     * request from the dialog come back to the same case in onRequestPermissionsResult.
     */
    private final static int ALL_PERMISSIONS_RESULT = 1011;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("landscape", "onCreate()");
        super.onCreate(savedInstanceState);
        // Permission handling starts at creation, so a location result can arrive while the screen
        // is already showing.
        handlePermissions();
    }

    @Override
    public void registerEngine(GLWallpaperEngine engine) {
        super.registerEngine(engine);
        // The cast fails with ClassCastException if any other engine type is registered, because
        // every handler depends on the landscape fields.
        this.e = (LandscapeEngine) engine;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // setBirdHuntStats reads e.s, so it runs on resume only when an engine with settings is
        // already present; otherwise the panel keeps whatever state it had.
        if (e != null && e.s != null) {
            setBirdHuntStats();
        }
    }

    public void handlePermissions() {
        // gps position
        permissions.add("android.permission.ACCESS_FINE_LOCATION");
        permissions.add("android.permission.ACCESS_COARSE_LOCATION");

        // Only ungranted entries go on; for example, with fine location granted and coarse not,
        // the list is just the coarse permission.
        permissionsToRequest = permissionsToRequest(permissions);

        // Runtime requests exist only from API 23 on; below that hasPermission reports true for
        // all, so the list is empty anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            }
        }
    }

    /**
     * Returns a new list and leaves the input alone; an empty input or all-granted input gives an
     * empty list and no request follows.
     */
    private ArrayList<String> permissionsToRequest(ArrayList<String> wantedPermissions) {
        ArrayList<String> result = new ArrayList();

        for (String perm : wantedPermissions) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    private boolean hasPermission(String permission) {
        // Permissions are granted at install before API 23, so any permission counts as held
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the request code used in this class is handled; other codes are ignored.
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                permissionsRejected.clear();
                // Grant state is checked again live rather than taken from grantResults, so a
                // permission granted elsewhere meanwhile counts as granted.
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                if (permissionsRejected.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The rationale decision looks only at the first rejected permission. When
                        // it is false, the method falls through to break with no dialog and no
                        // checkLocation call, so location stays unused.
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            new AlertDialog.Builder(this)
                                    .setMessage("Please understand that you need to allow these permissions if you want to get real sunrise/sunset times")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // Asks again only for the still-rejected entries,
                                                // using the same request code so the answer
                                                // re-enters this method.
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    })
                                    .setNegativeButton("Cancel", null)
                                    .create()
                                    .show();
                            // Returning here skips checkLocation until a later result shows every
                            // permission granted.
                            return;
                        }
                    }
                } else {
                    // Reached only when none of the requested permissions is still missing; when
                    // nothing needed requesting, no request is made and this callback never runs.
                    e.checkLocation();
                }
                break;
        }

    }

    @Override
    public void initControls() {
        // Base controls come first; the views below are looked up again on every call, while
        // listeners are guarded so they are attached once.
        super.initControls();

        txtBirdCount = (TextView) findViewById(R.id.txtBirdCount);
        txtCloudSpeed = (TextView) findViewById(R.id.txtCloudSpeed);
        txtCloudModels = (TextView) findViewById(R.id.txtCloudModels);
        txtStarCount = (TextView) findViewById(R.id.txtStarCount);
        txtMoonSize = (TextView) findViewById(R.id.txtMoonSize);
        txtMoonHorizontal = (TextView) findViewById(R.id.txtMoonHorizontal);
        txtMoonVertical = (TextView) findViewById(R.id.txtMoonVertical);
        txtSunSpinSpeed = (TextView) findViewById(R.id.txtSunSpinSpeed);
        txtTimeOfDay = (TextView) findViewById(R.id.txtTimeOfDay);
        txtSunrise = (TextView) findViewById(R.id.txtSunrise);
        txtSunset = (TextView) findViewById(R.id.txtSunset);
        txtNightLight = (TextView) findViewById(R.id.txtNightLight);
        txtNightSkyColor = (TextView) findViewById(R.id.txtNightSkyColor);
        cbSilhouette = (CheckBox) findViewById(R.id.cbSilhouette);
        btnMoonSunSettings = (Button) findViewById(R.id.btnMoonSunSettings);
        llMoonSunSettings = (LinearLayout) findViewById(R.id.llMoonSunSettings);
        btnSkyTimeLightSettings = (Button) findViewById(R.id.btnSkyTimeLightSettings);
        btnSwarmLogin = (Button) findViewById(R.id.btnSwarmLogin);
        btnSwarmSubmitScore = (Button) findViewById(R.id.btnSwarmSubmitScore);
        btnSwarmLeaderboard = (Button) findViewById(R.id.btnSwarmLeaderboard);
        llSkyTimeLightSettings = (LinearLayout) findViewById(R.id.llSkyTimeLightSettings);
        llBirdHuntStats = (LinearLayout) findViewById(R.id.llBirdHuntStats);
        cbHighClouds = (CheckBox) findViewById(R.id.cbHighClouds);
        cbLowClouds = (CheckBox) findViewById(R.id.cbLowClouds);
        cbBirdHuntMode = (CheckBox) findViewById(R.id.cbBirdHuntMode);
        cbShootingStars = (CheckBox) findViewById(R.id.cbShootingStars);
        cbGpsPosition = (CheckBox) findViewById(R.id.cbGpsPosition);
        cbTwinklingStars = (CheckBox) findViewById(R.id.cbTwinklingStars);
        txtBirdHuntShots = (TextView) findViewById(R.id.txtBirdHuntShots);
        txtBirdHuntHits = (TextView) findViewById(R.id.txtBirdHuntHits);
        txtBirdHuntKills = (TextView) findViewById(R.id.txtBirdHuntKills);
        txtBirdHuntDirectKills = (TextView) findViewById(R.id.txtBirdHuntDirectKills);

        // The null check keeps a second initControls call from finding the slider again and
        // stacking another listener on it.
        if (sbBirdCount == null) {
            sbBirdCount = (SeekBar) findViewById(R.id.sbBirdCount);
            sbBirdCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The value is stored and saved only when the thumb is released, so a drag
                    // costs one save; onProgressChanged updates just the label during the drag.
                    e.s.birdCount = seekBar.getProgress();
                    saveSettings();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtBirdCount.setText(getString(R.string.birdCount) + ": " + progress);
                }
            });
        }

        if (sbCloudSpeed == null) {
            sbCloudSpeed = (SeekBar) findViewById(R.id.sbCloudSpeed);
            sbCloudSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    e.s.cloudSpeed = seekBar.getProgress();
                    saveSettings();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Lowering a progress of 0 to 1 here changes only the label;
                    // onStopTrackingTouch stores the raw progress, so 0 can still be saved.
                    if (progress < 1)
                        progress = 1;
                    txtCloudSpeed.setText(getString(R.string.cloudSpeed) + ": " + progress);
                }
            });
        }

        if (sbNightLight == null) {
            sbNightLight = (SeekBar) findViewById(R.id.sbNightLight);
            sbNightLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    e.s.nightLight = seekBar.getProgress();
                    saveSettings();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtNightLight.setText(getString(R.string.nightLight) + ": " + progress);
                }
            });
        }
        if (sbNightSkyColor == null) {
            sbNightSkyColor = (SeekBar) findViewById(R.id.sbNightSkyColor);
            sbNightSkyColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    e.s.nightSkyColor = seekBar.getProgress();
                    saveSettings();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtNightSkyColor.setText(getString(R.string.nightSkyColor) + ": " + progress);
                }
            });
        }

        if (sbStarCount == null) {
            sbStarCount = (SeekBar) findViewById(R.id.sbStarCount);
            sbStarCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    e.s.starCount = seekBar.getProgress();
                    saveSettings();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtStarCount.setText(getString(R.string.starCount) + ": " + progress);
                }
            });
        }

        if (sbMoonHorizontal == null) {
            sbMoonHorizontal = (SeekBar) findViewById(R.id.sbMoonHorizontal);
            sbMoonHorizontal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Without unlockSettings the new position is refused and setValues moves the
                    // slider back to the stored e.s.moonHorizontal.
                    if (e.s.unlockSettings) {
                        // setMoonPosition reads both moon sliders, so releasing either one saves
                        // both coordinates together.
                        setMoonPosition();
                    } else {
                        Toast.makeText(LandscapeActivity.this, getString(R.string.lockedMoon), Toast.LENGTH_LONG).show();
                        setValues();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtMoonHorizontal.setText(getString(R.string.horizontalPlacement) + ": " + progress);
                }
            });
        }


        if (sbMoonVertical == null) {
            sbMoonVertical = (SeekBar) findViewById(R.id.sbMoonVertical);
            sbMoonVertical.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (e.s.unlockSettings) {
                        setMoonPosition();
                    } else {
                        Toast.makeText(LandscapeActivity.this, getString(R.string.lockedMoon), Toast.LENGTH_LONG).show();
                        setValues();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtMoonVertical.setText(getString(R.string.verticalPlacement) + ": " + progress);
                }
            });
        }

        if (sbMoonSize == null) {
            sbMoonSize = (SeekBar) findViewById(R.id.sbMoonSize);
            sbMoonSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    // Sizes up to 30 are allowed when locked. For example, a locked release at 45
                    // stores 30, shows the toast, and setValues moves the slider to 30; a release
                    // at 20 is stored as is.
                    if (e.s.unlockSettings || progress <= 30) {
                        setMoonSize(progress);
                    } else {
                        if (progress > 30)
                            setMoonSize(30);
                        Toast.makeText(LandscapeActivity.this, getString(R.string.lockedMoon), Toast.LENGTH_LONG).show();
                        setValues();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 0 means the moon is hidden, so the label shows the hidden text
                    // instead of a size.
                    if (progress < 1) txtMoonSize.setText(getString(R.string.moonHidden));
                    else txtMoonSize.setText(getString(R.string.moonSize) + ": " + progress + " (0 = hide)");
                }
            });
        }

        if (sbSunSpinSpeed == null) {
            sbSunSpinSpeed = (SeekBar) findViewById(R.id.sbSunSpinSpeed);
            sbSunSpinSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    e.s.sunSpinSpeed = seekBar.getProgress();
                    saveSettings();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtSunSpinSpeed.setText(getString(R.string.sunSpinSpeed) + ": " + progress);
                }
            });
        }
        if (sbTimeOfDay == null) {
            sbTimeOfDay = (SeekBar) findViewById(R.id.sbTimeOfDay);
            sbTimeOfDay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    // When locked, the static time is not changed and the slider goes back to
                    // e.s.timeOfDay.
                    if (e.s.unlockSettings) {
                        setTimeOfDay(seekBar.getProgress());
                    } else {
                        Toast.makeText(LandscapeActivity.this, getString(R.string.lockedTimeOfDay), Toast.LENGTH_LONG).show();
                        setValues();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress < 1)
                        progress = 1;
                    // Slider progress is in milliseconds since midnight; getTimeString turns it
                    // into HH:MM for the label.
                    txtTimeOfDay.setText(getString(R.string.staticTime) + ": " + getTimeString(progress));
                }
            });
        }
        if (sbSunrise == null) {
            sbSunrise = (SeekBar) findViewById(R.id.sbSunrise);
            sbSunrise.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    e.s.sunRise = seekBar.getProgress();
                    // Keeps sunset after sunrise. With sunrise released at 25200000 and sunset at
                    // 21600000, sunset becomes 25200001, and setValues moves the sunset slider
                    // before the save.
                    if (e.s.sunSet <= e.s.sunRise) {
                        e.s.sunSet = e.s.sunRise + 1;
                        setValues();
                    }
                    saveSettings();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress < 1)
                        progress = 1;
                    txtSunrise.setText(getString(R.string.sunRise) + ": " + getTimeString(progress));
                }
            });
        }
        if (sbSunset == null) {
            sbSunset = (SeekBar) findViewById(R.id.sbSunset);
            sbSunset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar seekBar) {
                    e.s.sunSet = seekBar.getProgress();
                    // The mirror rule: a sunset at or before sunrise pulls sunrise to one
                    // millisecond earlier. A sunset of 0 would make sunrise -1.
                    if (e.s.sunRise >= e.s.sunSet) {
                        e.s.sunRise = e.s.sunSet - 1;
                        setValues();
                    }
                    saveSettings();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress < 1) progress = 1;
                    txtSunset.setText(getString(R.string.sunSet) + ": " + getTimeString(progress));
                }
            });
        }
        // cbSun is looked up before the lock checks because the last check hides it.
        cbSun = (CheckBox) findViewById(R.id.cbSun);

        // The locked flags only hide controls. The sliders were found above, so the hide calls
        // here never see an unassigned slider field.
        if (e.s.lockedSilhouette) cbSilhouette.setVisibility(View.GONE);
        if (e.s.lockedBirdCount) {
            txtBirdCount.setVisibility(View.GONE);
            sbBirdCount.setVisibility(View.GONE);
        }
        if (e.s.lockedBirdHuntMode) {
            cbBirdHuntMode.setVisibility(View.GONE);
        }
        if (e.s.lockedCloudSpeed) {
            txtCloudSpeed.setVisibility(View.GONE);
            sbCloudSpeed.setVisibility(View.GONE);
        }
        if (spnCloudModels == null) {
            spnCloudModels = (Spinner) findViewById(R.id.spnCloudModels);
            spnCloudModels.setPrompt("Select Cloud Types");
            // The spinner lists e.h.getCloudStrings(), and the selected index is stored in
            // e.s.cloudModels, so the index and the string list must stay in the same order.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_closed_item, e.h.getCloudStrings());

            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            // Apply the adapter to the spinner
            spnCloudModels.setAdapter(adapter);
            spnCloudModels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // selections fired right after setValues() are not from the user
                    if (activityStartTime > SystemClock.uptimeMillis() - 600) {
                        Log.d("flowers", "spinner auto select");
                    } else {
                        // Clamps an out-of-range index to the last entry; with five cloud strings,
                        // position 7 is stored as 4.
                        if (position >= e.h.getCloudStrings().length) position = e.h.getCloudStrings().length - 1;
                        e.s.cloudModels = position;
                        saveSettings();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
        }
        if (e.s.lockedGpsPosition) cbGpsPosition.setVisibility(View.GONE);
        if (e.s.lockedSunrise) {
            txtSunrise.setVisibility(View.GONE);
            sbSunrise.setVisibility(View.GONE);
        }
        if (e.s.lockedSunset) {
            txtSunset.setVisibility(View.GONE);
            sbSunset.setVisibility(View.GONE);
        }
        if (e.s.lockedCloudModels) {
            txtCloudModels.setVisibility(View.GONE);
            spnCloudModels.setVisibility(View.GONE);
        }
        if (e.s.lockedHighClouds) cbHighClouds.setVisibility(View.GONE);
        if (e.s.lockedLowClouds) cbLowClouds.setVisibility(View.GONE);
        if (e.s.lockedStarCount) {
            txtStarCount.setVisibility(View.GONE);
            sbStarCount.setVisibility(View.GONE);
        }
        if (e.s.lockedNightLight) {
            txtNightLight.setVisibility(View.GONE);
            sbNightLight.setVisibility(View.GONE);
        }
        if (e.s.lockedNightSkyColor) {
            txtNightSkyColor.setVisibility(View.GONE);
            sbNightSkyColor.setVisibility(View.GONE);
        }
        if (e.s.lockedTwinklingStars) cbTwinklingStars.setVisibility(View.GONE);
        if (e.s.lockedShootingStars) cbShootingStars.setVisibility(View.GONE);
        if (e.s.lockedMoonSize) {
            txtMoonSize.setVisibility(View.GONE);
            sbMoonSize.setVisibility(View.GONE);
        }
        if (e.s.lockedMoonVertical) {
            txtMoonVertical.setVisibility(View.GONE);
            sbMoonVertical.setVisibility(View.GONE);
        }
        if (e.s.lockedMoonHorizontal) {
            txtMoonHorizontal.setVisibility(View.GONE);
        }
        if (e.s.lockedShowSun)
            cbSun.setVisibility(View.GONE);
    }

    /**
     * Both section buttons use expandCollapse with their own button and panel pair.
     */
    public void btnMoonSunSettingsClick(View v) {
        expandCollapse(btnMoonSunSettings, llMoonSunSettings);
    }

    public void btnSkyTimeLightSettingsClick(View v) {
        expandCollapse(btnSkyTimeLightSettings, llSkyTimeLightSettings);
    }

    /**
     * Real-time mode stores timeOfDay as -1 and sets the engine clock to CLOCK_REAL. Static mode
     * copies the slider value into both the settings and the engine timer and sets the clock to
     * CLOCK_STATIC. Either way the choice is saved.
     */
    public void cbRealTimeClick(View v) {
        boolean checked = ((CheckBox) findViewById(R.id.cbRealTime)).isChecked();
        if (checked) {
            sbTimeOfDay.setEnabled(false);
            txtTimeOfDay.setText(getString(R.string.usingRealTime));
            e.s.timeOfDay = -1;
            e.clock = LandscapeEngine.CLOCK_REAL;
        } else {
            sbTimeOfDay.setEnabled(true);
            txtTimeOfDay.setText(getString(R.string.staticTime) + ": " + getTimeString(sbTimeOfDay.getProgress()));
            e.s.timeOfDay = sbTimeOfDay.getProgress();
            e.timer = e.s.timeOfDay;
            e.clock = LandscapeEngine.CLOCK_STATIC;
        }
        saveSettings();
    }

    /**
     * Saves the GPS flag right away; the sunrise and sunset sliders are disabled or enabled by
     * this flag only when setValues runs next.
     */
    public void cbGpsPositionClick(View v) {
        e.s.gpsPosition = cbGpsPosition.isChecked();
        saveSettings();
    }

    public void cbLowCloudsClick(View v) {
        boolean checked = ((CheckBox) findViewById(R.id.cbLowClouds)).isChecked();
        e.s.lowClouds = checked;
        saveSettings();
    }

    public void cbHighCloudsClick(View v) {
        boolean checked = ((CheckBox) findViewById(R.id.cbHighClouds)).isChecked();
        e.s.highClouds = checked;
        saveSettings();
    }

    public void cbSunClick(View v) {
        e.s.sun = cbSun.isChecked();
        saveSettings();
    }

    public void cbTwinklingStarsClick(View v) {
        e.s.twinklingStars = cbTwinklingStars.isChecked();
        saveSettings();
    }

    public void cbShootingStarsClick(View v) {
        e.s.shootingStars = cbShootingStars.isChecked();
        saveSettings();
    }

    public void cbBirdHuntModeClick(View v) {
        e.s.birdHuntMode = cbBirdHuntMode.isChecked();
        // The stats panel is refreshed before saving so it shows or hides as soon as the box is
        // toggled.
        setBirdHuntStats();
        saveSettings();
    }

    /**
     * Shows the shot, hit, kill and direct-kill counters from e.s when bird hunt mode is on and
     * hides the whole panel otherwise; it is called from onResume, the checkbox handler and
     * setValues.
     */
    public void setBirdHuntStats() {
        if (e.s.birdHuntMode) {
            e.s.birdHuntMode = true;
            llBirdHuntStats.setVisibility(View.VISIBLE);
            txtBirdHuntShots.setText("" + getText(R.string.birdHuntShots) + ": " + e.s.birdHuntShots);
            txtBirdHuntHits.setText("" + getText(R.string.birdHuntHits) + ": " + e.s.birdHuntHits);
            txtBirdHuntKills.setText("" + getText(R.string.birdHuntKills) + ": " + e.s.birdHuntKills);
            txtBirdHuntDirectKills.setText("" + getText(R.string.birdHuntDirectKills) + ": " + e.s.birdHuntDirectKills);
        } else
            llBirdHuntStats.setVisibility(View.GONE);

    }

    public void cbSilhouetteClick(View v) {
        boolean checked = cbSilhouette.isChecked();
        e.s.silhouette = checked;
        saveSettings();
    }

    /**
     * Used by the size slider's release handler, which has already applied the 30 cap when locked.
     */
    public void setMoonSize(int size) {
        e.s.moonSize = size;
        saveSettings();
    }

    /**
     * Both coordinates come from the current slider positions, not from the arguments of a single
     * listener.
     */
    public void setMoonPosition() {
        e.s.moonVertical = sbMoonVertical.getProgress();
        e.s.moonHorizontal = sbMoonHorizontal.getProgress();
        saveSettings();
    }

    /**
     * e.timer is set along with the stored value so the engine jumps to the new time at once
     * instead of waiting for a reload.
     */
    public void setTimeOfDay(int timeOfDay) {
        e.s.timeOfDay = timeOfDay;
        e.timer = timeOfDay;
        saveSettings();
    }

    @Override
    public void setValues() {
        try {
            // The base values are applied first, then the landscape controls.
            super.setValues();
            // Resets the timestamp that onItemSelected compares against, so the spinner selection
            // made on the next line, and any selection fired within 600 ms, is not taken as a user
            // choice.
            activityStartTime = SystemClock.uptimeMillis();
            if (!e.s.lockedCloudModels) LandscapeHelper.setSelection(spnCloudModels, e.s.cloudModels);
            sbCloudSpeed.setProgress(e.s.cloudSpeed);
            sbBirdCount.setProgress(e.s.birdCount);
            sbNightLight.setProgress(e.s.nightLight);
            sbNightSkyColor.setProgress(e.s.nightSkyColor);
            sbStarCount.setProgress(e.s.starCount);
            sbMoonSize.setProgress(e.s.moonSize);
            sbMoonHorizontal.setProgress(e.s.moonHorizontal);
            sbMoonVertical.setProgress(e.s.moonVertical);
            sbSunSpinSpeed.setProgress(e.s.sunSpinSpeed);
            cbBirdHuntMode.setChecked(e.s.birdHuntMode);
            // Called after the checkbox is set so the stats panel matches the restored mode.
            setBirdHuntStats();
            cbSilhouette.setChecked(e.s.silhouette);
            cbTwinklingStars.setChecked(e.s.twinklingStars);
            cbShootingStars.setChecked(e.s.shootingStars);
            cbSun.setChecked(e.s.sun);
            ((CheckBox) findViewById(R.id.cbTrueColor)).setChecked(e.s.trueColor);
            ((CheckBox) findViewById(R.id.cbLowClouds)).setChecked(e.s.lowClouds);
            ((CheckBox) findViewById(R.id.cbHighClouds)).setChecked(e.s.highClouds);
            cbGpsPosition.setChecked(e.s.gpsPosition);
            // A timeOfDay of -1 is how real-time mode is stored, the same value cbRealTimeClick
            // writes.
            if (e.s.timeOfDay == -1) {
                ((CheckBox) findViewById(R.id.cbRealTime)).setChecked(true);
                sbTimeOfDay.setEnabled(false);
                txtTimeOfDay.setText(getString(R.string.usingRealTime));
            } else {
                ((CheckBox) findViewById(R.id.cbRealTime)).setChecked(false);
                // The slider is enabled again only if isAvailable allows it; it is moved to the
                // stored time either way.
                if (isAvailable(sbTimeOfDay))
                    sbTimeOfDay.setEnabled(true);
                sbTimeOfDay.setProgress(e.s.timeOfDay);
            }
            sbSunrise.setProgress(e.s.sunRise);
            sbSunset.setProgress(e.s.sunSet);
            // In GPS mode the sunrise and sunset sliders only show the values and cannot be
            // dragged.
            if (e.s.gpsPosition) {
                sbSunrise.setEnabled(false);
                sbSunset.setEnabled(false);
            } else {
                sbSunrise.setEnabled(true);
                sbSunset.setEnabled(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getTimeString(int progress) {
        int secondsTotal = progress / 1000;
        int hours = secondsTotal / 60 / 60;
        int seconds = secondsTotal - (hours * 60 * 60);
        int minutes = seconds / 60;
        String hourString = "" + hours;
        if (hours < 10) hourString = "0" + hours;
        String minuteString = "" + minutes;
        if (minutes < 10) minuteString = "0" + minutes;
        return hourString + ":" + minuteString;
    }

    public void btnSwarmLeaderboardClick(View v) {
    }

    public void btnSwarmLoginClick(View v) {
    }

    public void btnSwarmSubmitScoreClick(View v) {
    }
}
