/*
 * Holds picture-detail state: pictures is a LiveData whose flow emits a single empty list, and a
 * selected picture id is kept in both selections and selectedPictureId.
 */
package it.telteto.diablosuperbiker.screen.pictureDetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.flow
import app.network.service.SessionPhotoRepository
import it.telteto.diablosuperbiker.domain.model.PictureModel

class PictureDetailViewModel(
    socialGemRepository: SessionPhotoRepository
) : ViewModel() {
    val pictures = flow { emit(emptyList<PictureModel>()) }.asLiveData()
    val selections = MutableLiveData<Long?>()
    /**
     * A plain field that observers cannot watch; assigning it leaves selections unchanged, so the
     * two can differ.
     */
    var selectedPictureId: Long? = null
}
