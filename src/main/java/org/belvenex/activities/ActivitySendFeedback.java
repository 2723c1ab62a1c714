/*
 * Takes the trimmed message from a text field and, when it isn't empty, starts an ACTION_SENDTO
 * intent to the feedback mailto address. The intent carries a set subject, and the body ends with
 * the device identifier.
 */
package org.belvenex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.belvenex.R;
import org.belvenex.activityBase.NavigationMenuActivity;
import org.belvenex.utility.UniqueIdentifier;

/**
 * Sends the user's message to the email app, with the device ID stored at launch.
 */
public class ActivitySendFeedback extends NavigationMenuActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutResourceID = R.layout.activity_send_feedback;
        activityContext = this;
        super.onCreate(savedInstanceState);

        final EditText messageField = findViewById(R.id.feedback_message);
        findViewById(R.id.send_feedback_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The text is trimmed first, so a message of only spaces counts as empty and is
                // refused.
                sendFeedback(messageField.getText().toString().trim());
            }
        });
    }

    /**
     * An empty message is refused with a word to the user, and nothing is sent.
     */
    private void sendFeedback(String message)
    {
        if (message.isEmpty())
        {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        // The body is the message, a blank line, then the feedback_device_id string formatted with
        // the identifier from UniqueIdentifier.
        intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + getString(R.string.feedback_device_id, UniqueIdentifier.getUUID(this)));
        startActivity(intent);
    }
}
