/*
 * Maps an equipment model string to an Android drawable resource id, so a caller can show a
 * picture for that model. The single static method compares the whole string against a fixed set
 * of keys and falls back to one default image when nothing matches. It keeps no state and reads
 * nothing but the app's R resource ids.
 */
package com.elvinix.util;

import com.elvinix.R;

public class DrawableUtil {
    /**
     * Returns the resource id for the given model. Matching is exact String equality, so case,
     * spaces and suffixes count: "SY115C" returns R.drawable.sy115c, while "sy115c" or " SY115C"
     * falls through to the default. A null model makes the String switch throw
     * NullPointerException, so callers must pass a non-null value.
     */
    public static int ChooseDrawable(String model) {


        // The default is chosen before the switch, so any unlisted model still yields a drawable
        // rather than nothing. A new model without its own case silently gets this image.
        int drawable = R.drawable.isy115c;
        // Each case only overwrites the preselected id and breaks, with no fall-through between
        // cases, so their order does not change the result. Resource names are not derived from
        // the key and need not match it letter for letter, so each mapping has to be checked on
        // its own.
        switch (model) {
            case "SCC550A":
                drawable = R.drawable.scc550a;
                break;
            case "SCC900A":
                drawable = R.drawable.scc900a;
                break;
            case "SDCY90K7H9":
                drawable = R.drawable.sdcy90k;
                break;
            case "SET230":
                drawable = R.drawable.set230;
                break;
            case "SH400C":
                drawable = R.drawable.sh400c;
                break;
            case "SQH401":
                drawable = R.drawable.sqh401;
                break;
            case "SR235W":
                drawable = R.drawable.sr235w;
                break;
            case "SR285R":
                drawable = R.drawable.sr285r;
                break;
            case "SR285RW":
                drawable = R.drawable.sr285rw;
                break;
            case "SR360R":
                drawable = R.drawable.sr360r;
                break;
            case "SR365R":
                drawable = R.drawable.sr365r;
                break;
            case "SR405R":
                drawable = R.drawable.sr405r;
                break;
            case "SR415R":
                drawable = R.drawable.sr415r;
                break;
            case "SR445R":
                drawable = R.drawable.sr445r;
                break;
            case "SR485R":
                drawable = R.drawable.sr485r;
                break;
            case "SRT55D":
                drawable = R.drawable.srt55c;
                break;
            case "SRT95C":
                drawable = R.drawable.srt95c;
                break;
            case "SY115C":
                drawable = R.drawable.sy115c;
                break;
            case "SY125C":
                drawable = R.drawable.sy125c;
                break;
            case "SY135C":
                drawable = R.drawable.sy135c;
                break;
            case "SY155C":
                drawable = R.drawable.sy155c;
                break;
            case "SY155H":
                drawable = R.drawable.sy155h;
                break;
            case "SY155W":
                drawable = R.drawable.sy115w;
                break;
            case "SY195C":
                drawable = R.drawable.sy195c;
                break;
            case "SY215C":
                drawable = R.drawable.sy215c;
                break;
            case "SY215C_ACE":
                drawable = R.drawable.sy215c_ace;
                break;
            case "SY225C":
                drawable = R.drawable.sy225c;
                break;
            case "SY225H":
                drawable = R.drawable.sy225h;
                break;
            case "SY245F":
                drawable = R.drawable.sy245f;
                break;
            case "SY245H":
                drawable = R.drawable.sy245h;
                break;
            case "SY265C":
                drawable = R.drawable.sy265c;
                break;
            case "SY285C":
                drawable = R.drawable.sy285c;
                break;
            case "SY305H":
                drawable = R.drawable.sy305h;
                break;
            case "SY335H":
                drawable = R.drawable.sy335h;
                break;
            case "SY365H":
                drawable = R.drawable.sy365h;
                break;
            case "SY375H":
                drawable = R.drawable.sy375h;
                break;
            case "SY415H":
                drawable = R.drawable.sy415h;
                break;
            case "SY475H":
                drawable = R.drawable.sy475h;
                break;
            case "SY485H":
                drawable = R.drawable.sy485h;
                break;
            case "SY750H":
                drawable = R.drawable.sy750h;
                break;
            case "SYL956H":
                drawable = R.drawable.syl956h;
                break;
            case "SYL956H5":
                drawable = R.drawable.syl956h5;
                break;

            // Keys in this group carry spaces and hyphenated suffixes that are part of the match.
            // "SYM5330THBDZ 470C-8S" returns sym5330, but the same text without " 470C-8S" returns
            // the default image.
            case "SYM5330THBDZ 470C-8S":
                drawable = R.drawable.sym5330;
                break;
            case "SY5128THB-6016C-6E":
                drawable = R.drawable.sy5128;
                break;
            case "SAC12000":
                drawable = R.drawable.sac12000;
                break;
            case "SRSC4535GC":
                drawable = R.drawable.srsc4535gc;
                break;

            // A String switch hashes the input once and then confirms the matching key with
            // equals, so the length of this list has little effect on lookup cost.
            case "SCC6500A":
                drawable = R.drawable.scc6500a;
                break;
            case "EBZ260A":
                drawable = R.drawable.ebz260a;
                break;
            case "EBZ260D":
                drawable = R.drawable.ebz260d;
                break;
            case "EBZ318H":
                drawable = R.drawable.ebz318h;
                break;
            case "HQC4250T":
                // Here the key and the resource name share no text: "HQC4250T" resolves to
                // R.drawable.syzk.
                drawable = R.drawable.syzk;
                break;
            case "SR155":
                drawable = R.drawable.sr155;
                break;
            case "SR205":
                drawable = R.drawable.sr205;
                break;
            case "SR235":
                drawable = R.drawable.sr235;
                break;
            case "SR265":
                drawable = R.drawable.sr265;
                break;
            case "SSR90-5":
                drawable = R.drawable.ssr905;
                break;
            case "STC250T":
                drawable = R.drawable.stc250t;
                break;
            case "STC800S":
                drawable = R.drawable.stc800s;
                break;
            case "STS5501":
                drawable = R.drawable.sts5501;
                break;
            case "SY16C":
                drawable = R.drawable.sy16c;
                break;
            case "SY35U":
                drawable = R.drawable.sy35u;
                break;
            case "SY50U":
                drawable = R.drawable.sy50u;
                break;
            case "SY55C":
                drawable = R.drawable.sy55c;
                break;
            case "SY55U":
                drawable = R.drawable.sy55u;
                break;
            case "SY60C":
                drawable = R.drawable.sy60c;
                break;
            case "SY65C":
                drawable = R.drawable.sy65c;
                break;
            case "SY65W":
                drawable = R.drawable.sy65w;
                break;
            case "SY75C":
                drawable = R.drawable.sy75c;
                break;
            case "SY85C":
                drawable = R.drawable.sy85c;
                break;
            case "SY95C":
                drawable = R.drawable.sy95c;
                break;
            case "SYM5283THBDZ 380C-8":
                drawable = R.drawable.sym5283;
                break;
            case "SYPC1":
                drawable = R.drawable.sypc1;
                break;
            case "SYPC2":
                drawable = R.drawable.sypc2;
                break;
            case "SYPC3":
                drawable = R.drawable.sypc3;
                break;
            case "SYT80":
                drawable = R.drawable.syt80;
                break;
            // This key ends in non-ASCII characters, so a plain "SY395H" never reaches this case
            // and gets the default image; only the full string returns sy395h.
            case "SY395H挖掘机":
                drawable = R.drawable.sy395h;
                break;
            case "SSR200AC-8":
                drawable = R.drawable.ssr200ac8;
                break;
            case "SSR220AC-8":
                drawable = R.drawable.ssr220ac8;
                break;
            case "SYM5180THBES 30C-8":
                drawable = R.drawable.sy30c8;
                break;
            case "SSR260AC-8":
                drawable = R.drawable.ssr260ac8;
                break;
            case "SY9402TYC":
                drawable = R.drawable.sy9402tyc;
                break;
            case "SMG200C-6":
                drawable = R.drawable.smg200c6;
                break;
            case "STC200C5":
                drawable = R.drawable.stc200c5;
                break;
            // Two keys share one image: "SY65W" and "SY65W-10" both return R.drawable.sy65w, so
            // replacing that resource changes the picture for both models.
            case "SY65W-10":
                drawable = R.drawable.sy65w;
                break;
            case "SAG120C-6":
                drawable = R.drawable.sag120c6;
                break;

            // An unmatched model leaves drawable at its initial value. Nothing is logged, so a
            // typo in a caller's model string shows up only as the default picture.
            default:
                break;

        }
        // Every path either keeps the default or assigns one of the listed R.drawable ids, so the
        // caller always receives a resource from this set.
        return drawable;

    }
}
