/*
 * Drives the translator screen under Robolectric against a local translation service that answers
 * with the sent text prefixed by the requested language code. Each test builds a fresh activity,
 * fills the text field, picks a spinner position, clicks translate and reads the shown result. The
 * service starts once for the class, before any activity exists.
 */
package com.milavia.android.languagetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.Locale;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import translator.TranslatorStub;

@RunWith(RobolectricTestRunner.class)
public class Language_TranslatorTest {
	private ActivityController<Language_Translator> screen;
	private Language_Translator app;

	@BeforeClass
	public static void startService() throws Exception {
		TranslatorStub.start();
	}

	@Before
	public void start() {
		// Running async tasks inline makes the translation finish inside performClick, so no test
		// waits on a background thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		screen = Robolectric.buildActivity(Language_Translator.class).setup();
		app = screen.get();
	}

	private String translate(String text, int language) {
		app.text.setText(text);
		app.langspinner.setSelection(language);
		app.translate.performClick();
		// Idling the main looper runs posted UI updates, so translatedtext holds the result before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return app.translatedtext.getText().toString();
	}

	@Test
	public void translatesToThePickedLanguage() {
		// Spinner position 1 must request code fr; the ampersand surviving shows the query text is
		// encoded and decoded intact.
		assertEquals("[fr] Good day & more", translate("Good day & more", 1));
	}

	@Test
	public void showsTheErrorInPlaceOfTooLargeText() {
		assertTrue(translate("a".repeat(10241), 1).startsWith("java.lang.RuntimeException: TEXT_TOO_LARGE"));
	}

	@Test
	public void speaksTheShownTextInThePickedLanguage() {
		String shown = translate("Good day", 5);
		app.speak.performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertEquals(shown, tts.getLastSpokenText());
		assertEquals(Locale.JAPANESE, tts.getCurrentLanguage());
		// Destroying the activity must shut the speech engine down.
		screen.destroy();
		assertTrue(tts.isShutdown());
	}
}
