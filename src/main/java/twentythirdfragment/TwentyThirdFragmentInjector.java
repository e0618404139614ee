package twentythirdfragment;

import it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionFragment;

/** Injects the terms and conditions (Hilt's TermsAndConditionFragment_GeneratedInjector), implemented by the fragment component. */
public interface TwentyThirdFragmentInjector {
    void injectTermsAndConditionFragment(TermsAndConditionFragment fragment);
}
