/*
 * Settings screen for the fireworks wallpaper. registerEngine keeps the engine as e, and every
 * handler then reads and writes e.s (settings) and e.h (helper) through it. initControls looks up
 * the views and attaches listeners only once, then calls setValues to copy the stored settings
 * into the controls. Seek bars update their labels live while dragging and commit only when
 * released. The fireworks values pass through setters that update the engine, the settings and the
 * saved preferences in that order. Choosing a background from the spinner goes through
 * setBackground, which either applies a bundled image or checks, unlocks and downloads a remote
 * one.
 */
package com.fenrovo.fireworkslwp;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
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
import com.fenrovo.landscapewallpaper.LandscapeActivity;
import com.fenrovo.opengl.Image;

import java.util.ArrayList;
import java.util.List;

public class GLActivity extends LandscapeActivity {
	// when set, only the snow settings are shown
	public boolean hideFireworks = false;

	/**
	 * Assigned in registerEngine. initControls dereferences e.h and e.s straight away, so
	 * registerEngine must run before initControls.
	 */
	public FinalEngine e;
	public Button btnMainSettings;
	public Spinner spnCity;
	public TextView txtTrailLength, txtRocketCount, txtExplosionParticleCount,
			txtFlashIntensity, txtSnowCount, txtSnowFlakeSize,
			txtExplosionParticleSize, txtBackgroundDistance, txtCity;
	public SeekBar sbTrailLength, sbRocketCount, sbExplosionParticleCount,
			sbFlashIntensity, sbSnowCount, sbSnowFlakeSize,
			sbExplosionParticleSize, sbBackgroundDistance;
	public CheckBox cbSound;
	public LinearLayout llMainSettings, llFireworksSettings;

	public int pendingCity = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// add engine and settings classes
		this.engineClass = FinalEngine.class;
		this.settingsClass = FinalSettings.class;
		fullVersionURL = 
				"https://play.google.com/store/apps/details?id=" + "com.fenrovo.fireworkslwpfull"
				+ "&referrer=utm_source%3Dwallpaper%26utm_medium%3Dfull_version_button%26utm_campaign%3Dfull_version_click";
		// The engine and settings classes are assigned before super.onCreate, so they are already
		// set while the base class does its setup.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void registerEngine(GLWallpaperEngine engine) {
		// get engine so we can access it directly
		e = (FinalEngine) engine;

		// tell what kind of wallpaper we are running
		e.type = FinalEngine.TYPE_FIREWORKS;

		// The wallpaper type is stored on the engine before the engine is handed to the base
		// class.
		super.registerEngine(e);
	}

	@Override
	public void initControls() {
		super.initControls();

		// main settings
		btnMainSettings = (Button) findViewById(R.id.btnMainSettings);
		llMainSettings = (LinearLayout) findViewById(R.id.llMainSettings);
		llFireworksSettings = (LinearLayout) findViewById(R.id.llFireworksSettings);
		cbSound = (CheckBox) findViewById(R.id.cbSound);

		// The spinner and each seek bar are created and given listeners only on the first call.
		// Later calls to initControls reuse them, so listeners never stack up, but the TextViews
		// are looked up again every time.
		if (spnCity == null) {
			spnCity = (Spinner) findViewById(R.id.spnCity);
			spnCity.setPrompt("Select Location");
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					this, R.layout.spinner_closed_item, e.h.getBackgroundStrings());
			spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			spnCity.setAdapter(spinnerArrayAdapter);
			spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// ignore the selection the spinner makes by itself right after start
					if (activityStartTime > SystemClock.uptimeMillis() - 600L) {
						Log.d("wallpaper", "spinner auto select");
					} else {
						// A position past the end of the image list is clamped to the last index.
						// With 5 images, position 7 becomes 4.
						if (position >= e.h.getBackgroundImages().length) {
							position = e.h.getBackgroundImages().length - 1;
						}

						Image image = e.h.getBackgroundImageFromIndex(position);
						setBackground(image.imageId);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		
		txtBackgroundDistance = (TextView) findViewById(R.id.txtBackgroundDistance);
		if (sbBackgroundDistance == null) {
			sbBackgroundDistance = (SeekBar) findViewById(R.id.sbBackgroundDistance);
			sbBackgroundDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The value is committed and saved only on release. Dragging changes only the
					// label.
					e.s.backgroundDistance = seekBar.getProgress();
					saveSettings();
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {					
					txtBackgroundDistance.setText(getString(R.string.backgroundDistance)
							+ ": " + progress);
				}
			});
		}

		txtRocketCount = (TextView) findViewById(R.id.txtRocketCount);
		if (sbRocketCount == null) {
			sbRocketCount = (SeekBar) findViewById(R.id.sbRocketCount);
			sbRocketCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// make sure number of particles doesnt exceed maximum
					if (seekBar.getProgress()
							* e.s.explosionParticleCount < 5000) {
						setRocketCount(seekBar.getProgress());
					} else {
						Toast.makeText(GLActivity.this,
								getString(R.string.maxParticlesMessage),
								Toast.LENGTH_LONG).show();
						setValues();
					}

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					txtRocketCount.setText(getString(R.string.rocketCount)
							+ ": " + progress);
				}
			});
		}

		txtExplosionParticleCount = (TextView) findViewById(R.id.txtExplosionParticleCount);
		if (sbExplosionParticleCount == null) {
			sbExplosionParticleCount = (SeekBar) findViewById(R.id.sbExplosionParticleCount);
			sbExplosionParticleCount
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							// make sure the particle count is ok
							if (seekBar.getProgress() * e.s.rocketCount < 5000) {
								setExplosionParticleCount(seekBar.getProgress());
							} else {
								Toast.makeText(GLActivity.this,
										getString(R.string.maxParticlesMessage),
										Toast.LENGTH_LONG).show();
								setValues();
							}
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtExplosionParticleCount
									.setText(getString(R.string.particlesPerExplosion)
											+ ": " + progress);
						}
					});
		}

		txtExplosionParticleSize = (TextView) findViewById(R.id.txtExplosionParticleSize);
		if (sbExplosionParticleSize == null) {
			sbExplosionParticleSize = (SeekBar) findViewById(R.id.sbExplosionParticleSize);
			sbExplosionParticleSize
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							setExplosionParticleSize(seekBar.getProgress());
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtExplosionParticleSize
									.setText(getString(R.string.particleSize)
											+ ": " + progress);
						}
					});
		}

		txtTrailLength = (TextView) findViewById(R.id.txtTrailLength);
		if (sbTrailLength == null) {
			sbTrailLength = (SeekBar) findViewById(R.id.sbTrailLength);
			sbTrailLength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					setTrailLength(seekBar.getProgress());
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// A value of 0 shows the no-trails text instead of a number.
					if (progress > 0)
						txtTrailLength.setText(getString(R.string.trailLength)
								+ ": " + progress);
					else
						txtTrailLength.setText(getString(R.string.noTrails));
				}
			});
		}

		txtFlashIntensity = (TextView) findViewById(R.id.txtFlashIntensity);
		if (sbFlashIntensity == null) {
			sbFlashIntensity = (SeekBar) findViewById(R.id.sbFlashIntensity);
			sbFlashIntensity
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							setFlashIntensity(seekBar.getProgress());

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// As with trails, 0 shows the no-flashes text.
							if (progress > 0)
								txtFlashIntensity
										.setText(getString(R.string.flashIntensity)
												+ ": " + progress);
							else
								txtFlashIntensity
										.setText(getString(R.string.noFlashes));
						}
					});
		}

		txtSnowFlakeSize = (TextView) findViewById(R.id.txtSnowFlakeSize);
		if (sbSnowFlakeSize == null) {
			sbSnowFlakeSize = (SeekBar) findViewById(R.id.sbSnowFlakeSize);
			sbSnowFlakeSize
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							// The snow settings are written straight into e.s and saved, with no
							// engine setter call, unlike the fireworks setters below.
							e.s.snowFlakeSize = seekBar.getProgress();
							saveSettings();
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtSnowFlakeSize.setText(getString(R.string.snowFlakeSize)
									+ ": " + progress);
						}
					});
		}

		txtSnowCount = (TextView) findViewById(R.id.txtSnowCount);
		if (sbSnowCount == null) {
			sbSnowCount = (SeekBar) findViewById(R.id.sbSnowCount);
			sbSnowCount
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							e.s.snowCount = seekBar.getProgress();
							saveSettings();
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtSnowCount.setText(getString(R.string.snowCount)
									+ ": " + progress);
						}
					});
		}

		// show or hide the fireworks options
		if (hideFireworks) {
			// disable fireworks
			llFireworksSettings.setVisibility(View.GONE);

			// enable snow settings
			txtSnowFlakeSize.setVisibility(View.VISIBLE);
			sbSnowFlakeSize.setVisibility(View.VISIBLE);

			// set different parameters for the engine
			e.s.trailLength = 0; // no trails
			e.s.explosionParticleCount = 0;
			e.s.rocketCount = 0;
			// Only snow-only mode raises the snow bar's maximum to 1500. Otherwise the maximum is
			// left unchanged.
			sbSnowCount.setMax(1500);

			// make sure there are no rockets
			e.s.rocketCount = 0;

			// save the current settings to make sure the engine is updated
			saveSettings();
		} else {
			// show fireworks settings
			llFireworksSettings.setVisibility(View.VISIBLE);
		}

		// Runs last, after any snow-only overrides, so the controls show the values that were just
		// forced and saved.
		setValues();
	}

	@Override
	public void setValues() {
		super.setValues();

		// Passes the spinner and the stored city id to the helper so it can set the spinner's
		// selection.
		e.h.setBackgroundSelection(spnCity, e.s.city);
		sbBackgroundDistance.setProgress(e.s.backgroundDistance);
		sbRocketCount.setProgress(e.s.rocketCount);
		sbExplosionParticleCount.setProgress(e.s.explosionParticleCount);
		sbExplosionParticleSize.setProgress(e.s.explosionParticleSize);
		sbTrailLength.setProgress(e.s.trailLength);
		sbFlashIntensity.setProgress(e.s.flashIntensity);
		sbSnowFlakeSize.setProgress(e.s.snowFlakeSize);
		sbSnowCount.setProgress(e.s.snowCount);
		cbSound.setChecked(e.s.sound);
	}


	@Override
	public void downloadComplete(Image image) {
		// Stores the finished image's id as the current city and saves it. This is where a
		// downloaded background becomes the selected one.
		e.s.city = image.imageId;
		saveSettings();
	}

	/**
	 * Negative ids are ignored. For any other id, e.s.imagePath is cleared first, even if the
	 * lookup then returns null or the download is refused. An image with resourceId > -1 is
	 * bundled and is applied at once. Any other image needs unlocked settings, and is either
	 * applied from its existing file or downloaded.
	 */
	public void setBackground(int imageId) {
		if (imageId > -1) {
			// reset image path
			e.s.imagePath = "";
			Image image = e.h.getBackgroundImageFromId(imageId);
			if (image != null) {
				if (image.resourceId > -1) {
					e.s.city = imageId;
					saveSettings();
				} else {
					// let the user know if they can't download
					if (!e.s.unlockSettings) {
						Toast.makeText(this,
								getString(R.string.lockedDownloadableContent),
								Toast.LENGTH_LONG).show();
					} else {
						try {
							// check if the image has already been downloaded
							boolean imageExists = getFileStreamPath(image.filePath).exists();
							if (!imageExists) {
								// Delete any previous downloaded images
								cleanPreviousVersions(image.filePath);
								// Download and apply image
								image.downloadUrl = "https://www.downloads.example/lwp/" + image.filePath;
								// The download runs as an asynchronous task. The city is not
								// changed here; downloadComplete sets it once an image has
								// arrived.
								new GLWallpaperActivity.DownloadImageTask().execute(image);
							} else {
								Log.d("lakeside", "file has already been downloaded");
								e.s.city = imageId;
								saveSettings();
							}
						} catch (Exception e) {
							// Any exception while checking or starting the download is only
							// printed. e.s.city stays as it was.
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public void btnMainSettingsClick(View v) {
		expandCollapse(btnMainSettings, llMainSettings);
	}

	public void cbSoundClick(View v) {
		// The checkbox state is copied into the settings and saved at once.
		e.s.sound = cbSound.isChecked();
		saveSettings();
	}

	// fireworks settings
	public void setRocketCount(int rocketCount) {
		// The engine gets the new value first so it takes effect right away. The settings field
		// and the saved preferences then record it. The four setters below follow the same order.
		e.setRocketCount(rocketCount);
		e.s.rocketCount = rocketCount;
		saveSettings();
	}

	public void setExplosionParticleCount(int explosionParticleCount) {
		e.setExplosionParticleCount(explosionParticleCount);
		e.s.explosionParticleCount = explosionParticleCount;
		saveSettings();
	}

	public void setExplosionParticleSize(int explosionParticleSize) {
		e.setExplosionParticleSize(explosionParticleSize);
		e.s.explosionParticleSize = explosionParticleSize;
		saveSettings();
	}

	public void setTrailLength(int trailLength) {
		e.setTrailLength(trailLength);
		e.s.trailLength = trailLength;
		saveSettings();
	}

	public void setFlashIntensity(int flashIntensity) {
		e.setFlashIntensity(flashIntensity);
		e.s.flashIntensity = flashIntensity;
		saveSettings();
	}

	// disables the trail settings
	public void disableTrails() {
		// Disables the bar and replaces its label with the not-supported text.
		sbTrailLength.setEnabled(false);
		txtTrailLength.setText(getString(R.string.trailsNotSupported));
	}

	@Override
	public String[] getStringArray(int[] ids) {
		// Resolves each resource id, in order, to its string. An empty id array gives an empty
		// array.
		List<String> l = new ArrayList<String>();
		for (int i : ids) {
			l.add(getString(i));
		}
		return l.toArray(new String[l.size()]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// With sound on, the volume keys change the music stream, show the volume UI and are
			// consumed by returning true. With sound off, they return false without calling
			// super.onKeyDown. All other keys go to the superclass.
			if (e.s.sound) {
				AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI);
				return true;
			}
			return false;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (e.s.sound) {
				AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);
				return true;
			}
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
