/*
 * Drives the service rating screen in one test. It reads the visible texts at the starting rating,
 * then changes the rating bar twice, settling after each change so the label and tag set are
 * redrawn. Last, it types an over-long comment and checks both the stored length and the counter
 * text.
 */
package com.elvinix.homemenu.serviceEvaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RatingBar;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service rating form: the stars pick the label and the tags, the comment is cut at 1000 characters. */
@RunWith(RobolectricTestRunner.class)
public class ServiceEvaluateScreenTest {

    @Test
    public void starsPickTheLabelAndTagsAndTheCommentIsCut() {
        AppTest.signIn();
        ServiceEvaluateActivity screen = AppTest.launch(ServiceEvaluateActivity.class);
        String texts = AppTest.texts(screen);
        // At the starting rating the positive tag is shown and the complaint tag is not. The whole
        // texts string is the failure message, so a failed check prints what was on screen.
        assertTrue(texts, texts.contains("满意") && texts.contains("技术一流") && !texts.contains("索要好评"));

        ((RatingBar) screen.findViewById(R.id.rc_rating_bar)).setRating(2f);
        AppTest.settle();
        texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("不满意") && texts.contains("索要好评") && !texts.contains("技术一流"));

        ((RatingBar) screen.findViewById(R.id.rc_rating_bar)).setRating(5f);
        AppTest.settle();
        assertTrue(AppTest.texts(screen).contains("非常满意"));

        EditText comment = screen.findViewById(R.id.et_post_detail);
        // A new char array is all zero characters, and replace turns each into the same character,
        // giving 1005 characters. The field keeps 1000 of them, dropping 5, and the counter reads
        // full.
        comment.setText(new String(new char[1005]).replace('\0', '好'));
        assertEquals(1000, comment.getText().length());
        assertTrue(AppTest.texts(screen).contains("1000/1000"));
    }
}
