/*
 * Renders the home-screen chat widget. For each widget id, onUpdate treats the user as logged in
 * when a stored session loads, and reads the saved voice phase and theme. It then builds
 * RemoteViews with theme-dependent drawables and colours and shows either the chat container or
 * the login container. Taps are wired to deep-link PendingIntents into MainActivity, or, for the
 * voice button, to a foreground-service start. refreshAll redraws all placed widgets on demand by
 * calling onUpdate directly. onReceive also calls AppUtils.createTempFontFile when the app package
 * has been replaced.
 */
package com.fenlarex.shell.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.fenlarex.shell.MainActivity;

import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import nl.fulla.app.R;

import app.support.AppUtils;

import app.contacts.sync2.SagaClient;

import app.widget.voice.VoicePhase;

import app.widget.voice.Theme;

public final class FullaChatWidgetProvider extends AppWidgetProvider {
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Builds an activity PendingIntent for the chat deep link with widget_action set to the given
     * action; for example, "camera" yields a URI ending in ?widget_action=camera. NEW_TASK is
     * needed because the widget host launches the activity from outside any task of this app.
     */
    public static PendingIntent createActionIntent(int requestCode, Context context, String action) {
        Uri uri = Uri.parse("acme://app/chat?widget_action=".concat(action));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getActivity(...)");
        return pendingIntent;
    }

    /** Redraws every placed widget of this provider from the current state. */
    public static void refreshAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // onUpdate reads no instance fields, so a freshly created provider redraws the same
        // widgets the system would.
        new FullaChatWidgetProvider().onUpdate(context, manager,
                manager.getAppWidgetIds(new ComponentName(context, FullaChatWidgetProvider.class)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        // super.onReceive still dispatches the standard widget broadcasts to onUpdate and the
        // other callbacks. The package-replaced check runs in addition to that dispatch.
        super.onReceive(context, intent);
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_MY_PACKAGE_REPLACED)) {
            AppUtils.createTempFontFile(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // Every widget of this provider gets identical content, because nothing below depends on
        // widgetId except the final updateAppWidget call.
        for (final int widgetId : appWidgetIds) {
            Object loggedIn;
            int inputBackgroundResId;
            int widgetButtonBackgroundResId;
            int widgetButtonContentColor;
            int widgetInputTextColor;
            int loginVisibility;
            RemoteViews views;
            try {
                SagaClient sagaClient = new SagaClient(context, 24);
                // Any exception while loading the session is caught and turned into a logged-out
                // state, so a broken session store still draws the login view.
                loggedIn = sagaClient.loadSession() != null;
            } catch (Throwable error) {
                loggedIn = AppUtils.failure(error);
            }
            // A Failure result counts as logged out. Any other value must be a Boolean for the cast
            // below.
            if (loggedIn instanceof Failure) {
                loggedIn = Boolean.FALSE;
            }
            boolean isLoggedIn = ((Boolean) loggedIn);
            VoicePhase phase = VoicePhase.Idle;
            // A missing or unknown stored name matches no constant and leaves phase at Idle.
            String phaseName = context.getSharedPreferences("saga_widget_voice_state", Context.MODE_PRIVATE).getString("phase", null);
            VoicePhase[] phases = VoicePhase.values();
            int index = 0;
            while (true) {
                if (index >= phases.length) {
                    break;
                }
                VoicePhase voicePhase = phases[index];
                if (Intrinsics.areEqual(voicePhase.name(), phaseName)) {
                    phase = voicePhase;
                    break;
                }
                index++;
            }

            // Only the Dark theme selects the dark resources; every other saved theme value uses
            // the light variants.
            boolean isDarkMode = AppUtils.getSavedTheme(context) == Theme.Dark;
            if (isDarkMode) {
                inputBackgroundResId = R.drawable.saga_widget_input_background;
            } else {
                inputBackgroundResId = R.drawable.saga_widget_input_background_light;
            }

            if (isDarkMode) {
                widgetButtonBackgroundResId = R.drawable.ic_widget_saga_chat;
            } else {
                widgetButtonBackgroundResId = R.drawable.ic_widget_saga_chat_light;
            }

            if (isDarkMode) {
                widgetButtonContentColor = Color.rgb(248, 250, 252);
            } else {
                widgetButtonContentColor = Color.rgb(15, 23, 42);
            }

            if (isDarkMode) {
                widgetInputTextColor = Color.rgb(203, 213, 225);
            } else {
                widgetInputTextColor = Color.rgb(71, 85, 105);
            }

            views = new RemoteViews(context.getPackageName(), R.layout.widget_saga_chat);
            views.setInt(R.id.widget_logged_in_content, "setBackgroundResource", inputBackgroundResId);
            views.setInt(R.id.widget_login_content, "setBackgroundResource", inputBackgroundResId);
            views.setInt(R.id.widget_saga_button, "setBackgroundResource", widgetButtonBackgroundResId);
            views.setInt(R.id.widget_login_logo, "setBackgroundResource", widgetButtonBackgroundResId);
            views.setTextColor(R.id.widget_chat_target, widgetInputTextColor);
            views.setTextColor(R.id.widget_login_text, widgetButtonContentColor);
            // The attach and camera icons are tinted with the input text colour, so they follow
            // the theme together with the chat target text.
            views.setInt(R.id.widget_attach_button, "setColorFilter", widgetInputTextColor);
            views.setInt(R.id.widget_camera_button, "setColorFilter", widgetInputTextColor);
            // The logged-in and login containers are always shown opposite to each other.
            views.setViewVisibility(R.id.widget_logged_in_content, isLoggedIn ? View.VISIBLE : View.GONE);
            if (isLoggedIn) {
                loginVisibility = View.GONE;
            } else {
                loginVisibility = View.VISIBLE;
            }
            views.setViewVisibility(R.id.widget_login_content, loginVisibility);
            // When logged out, the chat target text is cleared instead of showing a stale phase
            // label.
            views.setTextViewText(R.id.widget_chat_target, isLoggedIn ? phase.label : "");
            if (isLoggedIn) {
                // Both text taps use the same action and therefore the same intent. Distinct
                // request codes 30 and 32 still make them two separate PendingIntents, and codes
                // 10, 20, 40 and 90 keep the other taps apart as well.
                PendingIntent root = createActionIntent(30, context, "text");
                views.setOnClickPendingIntent(R.id.widget_root, root);
                PendingIntent attachmentAction = createActionIntent(10, context, "attachment");
                views.setOnClickPendingIntent(R.id.widget_attach_button, attachmentAction);
                views.setOnClickPendingIntent(R.id.widget_camera_button, createActionIntent(20, context, "camera"));
                views.setOnClickPendingIntent(R.id.widget_chat_target, createActionIntent(32, context, "text"));

                Intent voiceServiceIntent = new Intent(context, WidgetVoiceForegroundService.class);
                voiceServiceIntent.setAction("com.fenlarex.shell.widget.START_WIDGET_VOICE");

                int voicePendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                // getForegroundService lets the widget tap start the voice service even while the
                // app is in the background.
                PendingIntent voicePendingIntent = PendingIntent.getForegroundService(context, 40, voiceServiceIntent, voicePendingFlags);
                Intrinsics.checkNotNull(voicePendingIntent);
                views.setOnClickPendingIntent(R.id.widget_saga_button, voicePendingIntent);
            } else {
                // The literal already starts with "/", so loginPattern is always "/today" and the
                // login link's path becomes /today.
                String loginPattern = StringsKt.startsWith("/today", "/", false) ? "/today" : "/".concat("/today");
                Uri loginUri = Uri.parse("acme://app" + loginPattern);
                Intent loginIntent = new Intent(Intent.ACTION_VIEW, loginUri);
                loginIntent.setClass(context, MainActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                int loginPendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                PendingIntent loginPendingIntent = PendingIntent.getActivity(context, 90, loginIntent, loginPendingFlags);
                Intrinsics.checkNotNullExpressionValue(loginPendingIntent, "getActivity(...)");
                // The root, the login container and its text all open the same login intent, so a
                // tap anywhere on the logged-out widget leads to sign-in.
                views.setOnClickPendingIntent(R.id.widget_root, loginPendingIntent);
                views.setOnClickPendingIntent(R.id.widget_login_content, loginPendingIntent);
                views.setOnClickPendingIntent(R.id.widget_login_text, loginPendingIntent);
            }
            // This replaces the widget's whole RemoteViews, so every view property must be set
            // above on each pass.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
