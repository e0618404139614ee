package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import it.telteto.diablosuperbiker.utils.extension.hideProgress
import it.telteto.diablosuperbiker.utils.extension.showProgress
import viewbindings.ProgressLayoutBinding

/** Static helpers: a fragment's NavController and the loading overlay. */
object NavControllerProvider {
    @JvmStatic
    fun showProgress(binding: ProgressLayoutBinding) = binding.showProgress()

    @JvmStatic
    fun hideProgress(binding: ProgressLayoutBinding) = binding.hideProgress()

    @JvmStatic
    fun getNavController(fragment: Fragment): NavController = fragment.findNavController()

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = fragment.findNavController()

    @JvmStatic
    fun fromFragment(fragment: Fragment): NavController = fragment.findNavController()
}
