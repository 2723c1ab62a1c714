/*
 * Fills an information screen with five organization entries. Each entry has a tappable image that
 * opens that organization's page and a text block that lists named people in bold with their
 * roles. onCreate sets the layout and context fields, runs the base class, then wires the buttons
 * and builds the texts. Each button pairs a page ID constant with a page URL constant.
 * FacebookIntentLauncher.getFacebookPageUrl turns the pair into a URL string, and
 * startFacebookIntent launches that URL with activityContext.
 */
package org.belvenex.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.belvenex.R;
import org.belvenex.activityBase.NavigationMenuActivity;
import org.belvenex.facebook.FacebookIntentLauncher;

public class ActivityAppInformation extends NavigationMenuActivity
{
    // Facebook page IDs of each organization
    private static final String ACADEMY_FACEBOOK_ID = "269957393762186";
    /**
     * IDs and URLs go in pairs that share a prefix, and each button below passes one matching
     * pair. Adding an organization therefore needs both constants and a new button.
     */
    private static final String UNIVERSITY_FACEBOOK_ID = "ffunacentral";
    private static final String SECRETARY_FACEBOOK_ID = "splparaguay";
    private static final String BELVENEX_FACEBOOK_ID = "BelveNex";
    private static final String GGG_FACEBOOK_ID = "131172820299423";

    // Complete page URLs of each organization
    private static final String ACADEMY_FACEBOOK_URL = "https://academy.example/";
    private static final String UNIVERSITY_FACEBOOK_URL = "https://university.example/";
    private static final String SECRETARY_FACEBOOK_URL = "https://secretary.example";
    private static final String BELVENEX_FACEBOOK_URL = "https://developer.example/";
    private static final String GGG_FACEBOOK_URL = "https://recordings.example/";



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // These base-class fields are set before super.onCreate, so they hold this layout and this
        // activity by the time that call runs.
        layoutResourceID = R.layout.activity_app_information;
        activityContext = this;
        super.onCreate(savedInstanceState);

        // Both helpers look up views by id, so they run after super.onCreate rather than before
        // it.
        initFacebookLinkButtons();
        initOrganizationStrings();
    }


    /**
     * Wires five image buttons, one for each organization. The URL is computed inside each click
     * rather than once at setup, so it is worked out again on every tap. Each listener uses
     * activityContext, the field assigned in onCreate.
     */
    private void initFacebookLinkButtons() {

        ImageView faceBook = findViewById(R.id.facebook_button_academy);
        faceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String facebookUrl = FacebookIntentLauncher.getFacebookPageUrl(activityContext, ACADEMY_FACEBOOK_ID, ACADEMY_FACEBOOK_URL);
                FacebookIntentLauncher.startFacebookIntent(activityContext, facebookUrl);
            }
        });
        ImageView faceBook1 = findViewById(R.id.facebook_button_secretary);
        faceBook1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String facebookUrl = FacebookIntentLauncher.getFacebookPageUrl(activityContext, SECRETARY_FACEBOOK_ID, SECRETARY_FACEBOOK_URL);
                FacebookIntentLauncher.startFacebookIntent(activityContext, facebookUrl);
            }
        });
        ImageView faceBook2 = findViewById(R.id.facebook_button_university);
        faceBook2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String facebookUrl = FacebookIntentLauncher.getFacebookPageUrl(activityContext, UNIVERSITY_FACEBOOK_ID, UNIVERSITY_FACEBOOK_URL);
                FacebookIntentLauncher.startFacebookIntent(activityContext, facebookUrl);
            }
        });
        ImageView faceBook3 = findViewById(R.id.facebook_button_belvenex);
        faceBook3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String facebookUrl = FacebookIntentLauncher.getFacebookPageUrl(activityContext, BELVENEX_FACEBOOK_ID, BELVENEX_FACEBOOK_URL);
                FacebookIntentLauncher.startFacebookIntent(activityContext, facebookUrl);
            }
        });
        ImageView faceBook4 = findViewById(R.id.facebook_button_ggg);
        faceBook4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String facebookUrl = FacebookIntentLauncher.getFacebookPageUrl(activityContext, GGG_FACEBOOK_ID, GGG_FACEBOOK_URL);
                FacebookIntentLauncher.startFacebookIntent(activityContext, facebookUrl);
            }
        });
    }

    /**
     * Builds five description texts with the same pattern. Each person's name is a SpannableString
     * ending in a newline and made bold over its whole length. It is followed by a plain role
     * line, with a blank line between people. Only the name strings carry styling, because plain
     * strings appended to a SpannableStringBuilder get no span.
     */
    private void initOrganizationStrings()
    {
        // Secretary
        //----------------------------------------------------------------------//
        SpannableString name2 = new SpannableString("Ana Rivas\n");
        // The span runs from 0 to length, so it covers the name and its newline.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end of the span from
        // turning bold.
        name2.setSpan(new StyleSpan(Typeface.BOLD), 0, name2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString name1 = new SpannableString("Marta Duarte\n");
        name1.setSpan(new StyleSpan(Typeface.BOLD), 0, name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The order of appends is the display order: name, role, blank line, next name, role, then
        // a closing line with no trailing newline.
        SpannableStringBuilder TextViewBuilder = new SpannableStringBuilder();
        TextViewBuilder.append(name2);
        TextViewBuilder.append("Ministra-Secretaria Ejecutiva\n\n");
        TextViewBuilder.append(name1);
        TextViewBuilder.append("Directora General\n\n");
        TextViewBuilder.append("Dirección General de Planificación Lingüística");

        TextView secretaryDescription = findViewById(R.id.textViewSecretaryDescription);
        secretaryDescription.setText(TextViewBuilder);


        // Academy
        //----------------------------------------------------------------------//
        SpannableString nameA = new SpannableString("Pedro Gomez\n");
        // This block has a single person: the bold name line followed directly by the role, with
        // no trailing newline.
        nameA.setSpan(new StyleSpan(Typeface.BOLD), 0, nameA.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder TextViewBuilderAcademy = new SpannableStringBuilder();
        TextViewBuilderAcademy.append(nameA);
        TextViewBuilderAcademy.append("Presidente");
        
        TextView academyDescription = findViewById(R.id.textViewAcademyDescription);
        academyDescription.setText(TextViewBuilderAcademy);

        // BelveNex
        //----------------------------------------------------------------------//
        SpannableString nameP1 = new SpannableString("Daniel Ortiz\n");
        // Same two-person pattern as the first block, but it ends on the second role with no
        // closing line.
        nameP1.setSpan(new StyleSpan(Typeface.BOLD), 0, nameP1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString nameP2 = new SpannableString("Tomas Rey\n");
        nameP2.setSpan(new StyleSpan(Typeface.BOLD), 0, nameP2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder TextViewBuilderBelveNex = new SpannableStringBuilder();
        TextViewBuilderBelveNex.append(nameP1);
        TextViewBuilderBelveNex.append("Director General\n\n");
        TextViewBuilderBelveNex.append(nameP2);
        TextViewBuilderBelveNex.append("Director Técnico");

        TextView belvenexDescription = findViewById(R.id.textViewBelvenexDescription);
        belvenexDescription.setText(TextViewBuilderBelveNex);


        // University
        //----------------------------------------------------------------------//
        SpannableString name1Uni = new SpannableString("Laura Vera\n");
        name1Uni.setSpan(new StyleSpan(Typeface.BOLD), 0, name1Uni.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString name2Uni = new SpannableString("Sofia Lugo\n");
        name2Uni.setSpan(new StyleSpan(Typeface.BOLD), 0, name2Uni.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder TextViewBuilderUniversity = new SpannableStringBuilder();
        TextViewBuilderUniversity.append(name1Uni);
        TextViewBuilderUniversity.append("Directora\n\n");
        TextViewBuilderUniversity.append(name2Uni);
        TextViewBuilderUniversity.append("Coordinadora\n\n");
        // The final line has no newline, so the text does not end with an empty line.
        TextViewBuilderUniversity.append("Licenciatura en Lengua Guaraní-UNA");

        TextView universityDescription = findViewById(R.id.textViewUniversityDescription);
        universityDescription.setText(TextViewBuilderUniversity);


        // GGG
        //----------------------------------------------------------------------//
        SpannableString name1GGG = new SpannableString("Diego Mora\n");
        name1GGG.setSpan(new StyleSpan(Typeface.BOLD), 0, name1GGG.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder TextViewBuilderGGG = new SpannableStringBuilder();
        TextViewBuilderGGG.append(name1GGG);
        TextViewBuilderGGG.append("Director General");


        // As in the other blocks, the finished builder goes straight to setText, so the view shows
        // the styled text with its bold spans.
        TextView gggDescription = findViewById(R.id.textViewGGGDescription);
        gggDescription.setText(TextViewBuilderGGG);
    }



}
