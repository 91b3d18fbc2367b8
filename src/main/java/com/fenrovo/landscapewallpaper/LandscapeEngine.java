package com.fenrovo.landscapewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;

import com.fenrovo.glwallpaper.GLWallpaperEngine;
import com.fenrovo.opengl.OpenGLSettings;
import com.fenrovo.opengl.Plane;

import org.shredzone.commons.suncalc.SunTimes;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

/**
 * Engine of a landscape wallpaper: sky, sun and clouds following the time of day.
 */
public class LandscapeEngine extends GLWallpaperEngine {
    public static final int CLOCK_STATIC = 1;
    public static final int CLOCK_REAL = 2;
    // low and high cloud layer of each cloud model, in the order of LandscapeHelper.getCloudStrings
    public static final int[][] CLOUD_MODELS = {
            {R.drawable.cloudslow, R.drawable.cloudshigh1},
            {R.drawable.clouds2, R.drawable.cloudshigh2}};
    /**
     * 86,400,000 ms.
     */
    static final int DAY = 24 * 60 * 60 * 1000;
    // sunrise and sunset each blend day and night over this long, centred on them
    static final int TWILIGHT = 60 * 60 * 1000;
    static final float[] DAY_SKY = {0.35f, 0.6f, 0.9f};
    static final float[] NIGHT_SKY = {0.04f, 0.08f, 0.3f};
    // depth of the sun and of the low and high cloud layers; each layer spans the screen's width
    static final float SUN_Z = -60, SUN_SIZE = 0.18f;
    static final float[] CLOUD_Z = {-40, -80};
    // bottom of each cloud layer, as a fraction of the screen's height
    static final float[] CLOUD_BOTTOM = {0.55f, 0.7f};
    // screen widths per tick at cloudSpeed 1; the high layer drifts at half the speed
    static final float CLOUD_DRIFT = 0.00005f;

    public LandscapeSettings s;
    public LandscapeHelper h;
    public float horizonLevel;
    public boolean parallaxMode;
    public boolean enableLandscapeDraw = true;
    // 1 static time (the stored timeOfDay), 2 real time
    public int clock = CLOCK_STATIC;
    // time of day in ms, what the scene shows
    public long timer;
    public Plane sunPlane;
    // [model][0 low, 1 high]
    public Plane[][] cloudPlanes = new Plane[CLOUD_MODELS.length][];
    private float sunAngle;
    // horizontal shift of the low and high layer, in screen widths, 0..1
    private float[] cloudShift = new float[2];

    @Override
    public void start(Context context) {
        super.start(context);
        setParallaxMode();
        followClock();
    }

    @Override
    public void registerSettings(OpenGLSettings settings) {
        s = (LandscapeSettings) settings;
        super.registerSettings(settings);
    }

    public void registerHelper(LandscapeHelper helper) {
        h = helper;
    }

    public void setParallaxMode() {
        parallaxMode = s.parallaxMode;
    }

    private void followClock() {
        // A timeOfDay of -1 means the device's clock; any other value is a fixed time of day in
        // ms.
        if (s.timeOfDay == -1) {
            clock = CLOCK_REAL;
        } else {
            clock = CLOCK_STATIC;
            timer = s.timeOfDay;
        }
    }

    @Override
    public void init(GL10 gl) {
        super.init(gl);
        // init runs again for every new context. The previous planes' texture ids are released
        // before new ones load.
        if (sunPlane != null) clearTexture(gl, sunPlane.texture);
        sunPlane = loadPlane(gl, R.drawable.sun);
        for (int m = 0; m < CLOUD_MODELS.length; m++) {
            if (cloudPlanes[m] != null) {
                for (Plane p : cloudPlanes[m]) clearTexture(gl, p.texture);
            }
            cloudPlanes[m] = new Plane[] {loadPlane(gl, CLOUD_MODELS[m][0]),
                    loadPlane(gl, CLOUD_MODELS[m][1])};
        }
    }

    // one unit wide, keeping the image's aspect; drawn scaled to the screen
    private Plane loadPlane(GL10 gl, int resId) {
        Bitmap b = loadBitmap(resId);
        // One unit wide, with height from the bitmap: 512x256 gives 1 x 0.5. The bitmap is
        // recycled right after, so nothing may use it past this constructor.
        Plane p = new Plane(gl, b, 1, b.getHeight() / (float) b.getWidth(), 1, 1);
        b.recycle();
        return p;
    }

    @Override
    public void checkChangedSettings(GL10 gl) {
        super.checkChangedSettings(gl);
        // Runs every frame. In static mode, timer is reset to the stored time, so a changed
        // timeOfDay shows without a restart.
        followClock();
        if (parallaxMode != s.parallaxMode) setParallaxMode();
    }

    @Override
    public void tick() {
        super.tick();
        if (clock == CLOCK_REAL) {
            Calendar c = Calendar.getInstance();
            // ms since local midnight. For example, 13:30:15.250 gives 48,615,250.
            timer = c.get(Calendar.HOUR_OF_DAY) * 3600000L + c.get(Calendar.MINUTE) * 60000L
                    + c.get(Calendar.SECOND) * 1000L + c.get(Calendar.MILLISECOND);
        }
        // At sunSpinSpeed 10 the sun turns 0.5 degrees per tick.
        sunAngle = (sunAngle + s.sunSpinSpeed * 0.05f) % 360;
        for (int i = 0; i < cloudShift.length; i++) {
            // The low layer (i 0) drifts at full speed and the high layer at half. At cloudSpeed
            // 100 the low layer crosses one screen width in 200 ticks. With a negative cloudSpeed,
            // Java's % leaves the shift in -1..0.
            cloudShift[i] = (cloudShift[i] + s.cloudSpeed * CLOUD_DRIFT / (i + 1)) % 1;
        }
    }

    @Override
    public void draw(GL10 gl) {
        super.draw(gl);
        if (enableLandscapeDraw) {
            // drawSky must run first: it clears the buffers and sets fgColor, which drawClouds
            // then uses.
            drawInit(gl);
            drawSky(gl);
            drawSun(gl);
            drawClouds(gl);
            drawSprites(gl);
        }
    }

    private long sinceSunrise() {
        // floorMod keeps the result in 0..DAY when timer is before sunRise. Sunrise at 6:00 and
        // timer at 5:00 give 23 hours.
        return Math.floorMod(timer - s.sunRise, (long) DAY);
    }

    private long dayLength() {
        // A sunset earlier in the day than sunrise wraps past midnight. Equal times give 0, so it
        // is never day.
        return Math.floorMod((long) s.sunSet - s.sunRise, (long) DAY);
    }

    private boolean isDay() {
        return sinceSunrise() < dayLength();
    }

    public void drawSky(GL10 gl) {
        long since = sinceSunrise(), length = dayLength();
        // distance to the nearer of sunrise and sunset, negative at night
        long edge = since < length ? Math.min(since, length - since)
                : -Math.min(since - length, DAY - since);
        // d is 0 by night and 1 by day, linear across the twilight. An edge of -30 min gives 0, 0
        // gives 0.5, and +30 min gives 1.
        float d = Math.max(0, Math.min(1, (edge + TWILIGHT / 2f) / TWILIGHT));
        float n = s.nightSkyColor / 100f;
        float[] sky = new float[3];
        // nightSkyColor is a percentage that scales only the night colour.
        for (int i = 0; i < 3; i++) sky[i] = NIGHT_SKY[i] * n * (1 - d) + DAY_SKY[i] * d;
        gl.glClearColor(sky[0], sky[1], sky[2], 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        float night = s.nightLight / 100f;
        // For example, nightLight 30 lights the scene at 0.3 by night, rising to 1 by day.
        float light = night + (1 - night) * d;
        fgColor[0] = fgColor[1] = fgColor[2] = light;
        fgColor[3] = 1;
    }

    public void drawSun(GL10 gl) {
        if (!s.sun || sunPlane == null || !isDay()) return;
        float f = sinceSunrise() / (float) dayLength();
        float size = -SUN_Z * 2 * TAN_HALF_FOV * SUN_SIZE;
        // GL_ONE as the source factor expects colours already multiplied by alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glPushMatrix();
        // Goes from 0.1 to 0.9 of the width. The height fraction is 0.5 at sunrise and sunset and
        // 0.9 halfway between.
        gl.glTranslatef(getX(0.1f + 0.8f * f, SUN_Z, 0),
                getY(0.5f + 0.4f * (float) Math.sin(Math.PI * f), SUN_Z, 0), SUN_Z);
        gl.glRotatef(sunAngle, 0, 0, 1);
        gl.glScalef(size, size, 1);
        sunPlane.draw(gl);
        gl.glPopMatrix();
    }

    public void drawClouds(GL10 gl) {
        // Clamped, so an out-of-range stored value picks the first or last model.
        Plane[] layers = cloudPlanes[Math.max(0, Math.min(CLOUD_MODELS.length - 1, s.cloudModels))];
        // Null until init has loaded the planes.
        if (layers == null) return;
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // the high layer is farther, so it is drawn first
        for (int i = layers.length - 1; i >= 0; i--) {
            // Layer 0 is the low one.
            if (i == 0 ? !s.lowClouds : !s.highClouds) continue;
            Plane p = layers[i];
            float z = CLOUD_Z[i], w = -z * 2 * TAN_HALF_FOV * aspect;
            float y = getY(CLOUD_BOTTOM[i], z, p.height * w);
            p.setColor(fgColor);
            // two copies side by side cover the screen whatever the shift
            for (int copy = 0; copy < 2; copy++) {
                gl.glPushMatrix();
                gl.glTranslatef((cloudShift[i] - copy) * w, y, z);
                gl.glScalef(w, w, 1);
                p.draw(gl);
                gl.glPopMatrix();
            }
        }
    }

    /**
     * When gpsPosition is on, stores today's sunrise and sunset at the device's last known
     * location.
     */
    public void checkLocation() {
        if (!s.gpsPosition || context == null) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return;
        Location last = null;
        try {
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                // Keeps the newest fix among all providers.
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            }
        } catch (SecurityException ex) {
            return;
        }
        if (last != null) checkLocation(last, Calendar.getInstance());
    }

    /**
     * Stores the sunrise and sunset of the day at the location, as ms of the day in the
     * calendar's time zone. A day without both (polar day or night) keeps the stored times.
     */
    public void checkLocation(Location location, Calendar day) {
        ZoneId zone = day.getTimeZone().toZoneId();
        // Computed from the local midnight of the calendar's day, so oneDay finds that day's rise
        // and set.
        ZonedDateTime midnight = ZonedDateTime.ofInstant(day.toInstant(), zone).toLocalDate()
                .atStartOfDay(zone);
        SunTimes times = SunTimes.compute().on(midnight).at(location.getLatitude(),
                location.getLongitude()).oneDay().execute();
        if (times.getRise() == null || times.getSet() == null) return;
        s.sunRise = msOfDay(times.getRise(), zone);
        s.sunSet = msOfDay(times.getSet(), zone);
        s.save();
    }

    private static int msOfDay(ZonedDateTime time, ZoneId zone) {
        // Nanoseconds to ms. The largest value, 86,399,999, fits an int.
        return (int) (time.withZoneSameInstant(zone).toLocalTime().toNanoOfDay() / 1000000);
    }
}
