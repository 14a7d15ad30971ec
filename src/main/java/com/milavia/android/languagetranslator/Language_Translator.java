/*
 * Translates typed text into the language picked in a spinner, and can read the result aloud.
 * onCreate fills the spinner from the languages array and wires up two buttons. Translate runs
 * translate on a background AsyncTask and shows its result, or the exception text, in the output
 * view. Speak passes the text in that output view to speakOut. Both translate and speakOut read
 * the spinner's current selection. The TextToSpeech engine is created in onCreate, configured in
 * onInit and shut down in onDestroy.
 */
package com.milavia.android.languagetranslator;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;

import java.util.Locale;

public class Language_Translator extends Activity implements
		TextToSpeech.OnInitListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language_translator);
		langspinner = findViewById(R.id.lang_spinner1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.text, languages);
		langspinner.setAdapter(adapter);
		text = findViewById(R.id.etUserText);
		translatedtext = findViewById(R.id.tvTranslatedText);
		translate = findViewById(R.id.bTranslate);
		// Passing this as the listener makes the engine call onInit once it has finished starting.
		tts = new TextToSpeech(this, this);
		speak = findViewById(R.id.bSpeak);

		speak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				speakOut(translatedtext.getText().toString());

			}
		});
		translate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// doInBackground runs the network translation off the UI thread, while
				// onPostExecute writes trans on the UI thread, so the view is only touched there.
				class transtext extends AsyncTask<Void, Void, Void> {
					String trans = "";

					@Override
					protected Void doInBackground(Void... arg0) {
						try {
							String content = text.getText().toString();
							trans = translate(content);
						} catch (Exception e) {
							e.printStackTrace();
							// On failure the exception's text becomes the output, so the user sees
							// the error instead of a blank result.
							trans = e.toString();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						translatedtext.setText(trans);
						super.onPostExecute(result);
					}

				}
				new transtext().execute();
			}
		});
	}

	/**
	 * Each entry must equal a Language constant name, because translate compares against these
	 * strings and speakOut passes them to Language.valueOf, which throws for any other name.
	 */
	String[] languages = new String[] { "CHINESE_TRADITIONAL", "FRENCH",
			"GERMAN", "HINDI", "ITALIAN", "JAPANESE", "RUSSIAN", "SPANISH" };
	Spinner langspinner;

	EditText text;
	TextView translatedtext;
	Button translate, speak;
	private TextToSpeech tts;

	private String translate(String content) throws Exception {

		Translate.setClientId("YOUR_CLIENT_ID");
		Translate.setClientSecret("YOUR_CLIENT_SECRET");

		String getthetext = "";

		// With no selection, String.valueOf gives "null", which matches no branch below.
		String lang = String.valueOf(langspinner.getSelectedItem());

		if (lang.equals("CHINESE_TRADITIONAL"))
		{
			getthetext = Translate.execute(content,
					Language.CHINESE_TRADITIONAL);
		} else if (lang.equals("FRENCH")) {
			getthetext = Translate.execute(content, Language.FRENCH);
		} else if (lang.equals("GERMAN"))
		{
			getthetext = Translate.execute(content, Language.GERMAN);
		} else if (lang.equals("HINDI"))
		{
			getthetext = Translate.execute(content, Language.HINDI);
		} else if (lang.equals("ITALIAN"))
		{
			getthetext = Translate.execute(content, Language.ITALIAN);
		} else if (lang.equals("JAPANESE"))
		{
			getthetext = Translate.execute(content, Language.JAPANESE);
		} else if (lang.equals("RUSSIAN"))
		{
			getthetext = Translate.execute(content, Language.RUSSIAN);
		} else if (lang.equals("SPANISH"))
		{
			getthetext = Translate.execute(content, Language.SPANISH);
		}

		// Stays empty when the selection matches none of the eight names.
		return getthetext;

	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// Chinese, the spinner's first language; speakOut sets the one picked.
			int result = tts.setLanguage(Locale.CHINESE);
			// A failure here is only logged, since speakOut sets the language again before each
			// utterance.
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}
		} else {
			Log.e("TTS", "Initilization Failed!");
		}

	}

	private void speakOut(String speaktext) {
		// Speak in the language picked; Locale doesn't read zh-CHT as Chinese.
		String lang = String.valueOf(langspinner.getSelectedItem());
		tts.setLanguage(lang.equals("CHINESE_TRADITIONAL") ? Locale.CHINESE
				: Locale.forLanguageTag(Language.valueOf(lang).toString()));
		// QUEUE_FLUSH drops any speech still queued, so each press replaces what is playing.
		tts.speak(speaktext, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	protected void onDestroy() {
		// Releases the engine created in onCreate when the activity ends.
		tts.shutdown();
		super.onDestroy();
	}

}
