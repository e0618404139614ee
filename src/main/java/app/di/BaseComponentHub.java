/*
 * Abstract supertype for the fragment-level component. It joins Hilt's default ViewModel factory
 * entry point, the generated-component marker, SixthFragmentEntryPoint and one injector interface
 * for each listed fragment screen, including ChangePasswordInjector. A single component object
 * built on this type can therefore be cast to whichever injector a given fragment needs. The type
 * declares no members of its own; everything it exposes comes from these interfaces. Supporting
 * another fragment screen through this component means adding that screen's injector interface to
 * the implements list.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import eighteenthfragment.EighteenthFragmentInjector;
import eighthfragment.EighthFragmentInjector;
import eleventhfragment.EleventhFragmentInjector;
import fifteenthfragment.FifteenthFragmentInjector;
import fifthfragment.FifthFragmentInjector;
import firstfragment.FirstFragmentInjector;
import fourteenthfragment.FourteenthFragmentInjector;
import fourthfragment.FourthFragmentInjector;

import app.fragments.ChangePasswordInjector;

import nineteenthfragment.NineteenthFragmentInjector;
import ninthfragment.NinthFragmentInjector;
import secondfragment.SecondFragmentInjector;
import seventeenthfragment.SeventeenthFragmentInjector;
import seventhfragment.SeventhFragmentInjector;
import sixteenthfragment.SixteenthFragmentInjector;
import sixthfragment.SixthFragmentEntryPoint;
import sixthfragment.SixthFragmentInjector;
import tenthfragment.TenthFragmentInjector;
import thirdfragment.ThirdFragmentInjector;
import thirteenthfragment.ThirteenthFragmentInjector;
import twelfthfragment.TwelfthFragmentInjector;
import twentiethfragment.TwentiethFragmentInjector;
import twentyfifthfragment.TwentyFifthFragmentInjector;
import twentyfirstfragment.TwentyFirstFragmentInjector;
import twentyfourthfragment.TwentyFourthFragmentInjector;
import twentysecondfragment.TwentySecondFragmentInjector;
import twentysixthfragment.TwentySixthFragmentInjector;
import twentythirdfragment.TwentyThirdFragmentInjector;

public abstract class BaseComponentHub implements DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, FirstFragmentInjector,
        SecondFragmentInjector, ThirdFragmentInjector, FourthFragmentInjector, ChangePasswordInjector, FifthFragmentInjector,
        SixthFragmentInjector, SixthFragmentEntryPoint, SeventhFragmentInjector, EighthFragmentInjector, NinthFragmentInjector,
        TenthFragmentInjector, EleventhFragmentInjector, TwelfthFragmentInjector, ThirteenthFragmentInjector,
        FourteenthFragmentInjector, FifteenthFragmentInjector, SixteenthFragmentInjector, SeventeenthFragmentInjector,
        EighteenthFragmentInjector, NineteenthFragmentInjector, TwentiethFragmentInjector, TwentyFirstFragmentInjector,
        TwentySecondFragmentInjector, TwentyThirdFragmentInjector, TwentyFourthFragmentInjector,
        TwentyFifthFragmentInjector, TwentySixthFragmentInjector {
}
