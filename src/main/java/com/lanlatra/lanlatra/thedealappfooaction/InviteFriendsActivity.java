package com.lanlatra.lanlatra.thedealappfooaction;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

/**
 * Opened by the share icon of ProfileActivity. Shows the referral code LoginActivity saved in the
 * "Login" preferences and shares it as the referral link that LanlaTraBaseAction.handleReferralLink
 * turns into the sign-up screen.
 */
public class InviteFriendsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends_layout);
        final String referralCode = getSharedPreferences("Login", MODE_PRIVATE).getString("referralCode", "");
        ((TextView) findViewById(R.id.tvReferralCode)).setText(referralCode);
        findViewById(R.id.btnInvite).setOnClickListener(v -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "BargainHub");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Join me on Bargain Hub:\n" + ViewUtils.getLocalizedString(this, R.string.BASE_URL) + "referralcode/" + referralCode);
            startActivity(Intent.createChooser(shareIntent, "Share using"));
        });
    }
}
