package it.telteto.diablosuperbiker.domain.database.repository

import app.selvitro.SessionDetailDao
import app.entity.PictureEntity
import app.session.data.PictureRepository
import app.imagepicker.Result2
import app.imagepicker.success

class SelviTroRepositoryImpl(
    private val motorbikeDao: SessionDetailDao
) : PictureRepository {

    /**
     * Inserts a picture into the database
     * @param motor The picture entity to insert
     * @return Result containing the ID of the inserted picture
     */
    override suspend fun insertPicture(motor: PictureEntity): Result2<Long> {
        // The new row ID is wrapped as success. An exception from the DAO propagates to the caller
        // and is never turned into a failure result.
        val id =  motorbikeDao.insertSessionDetail(motor)
        return success(id)
    }

    /**
     * Deletes a picture by ID
     * @param id The ID of the picture to delete
     */
    override suspend fun deletePicture(id: Long){
         motorbikeDao.deleteSessionDetail(id)
    }

    override suspend fun getAllPictures(): List<PictureEntity> {
        return motorbikeDao.getAllSessionDetails()
    }

    /**
     * updatedAt is passed through unchanged, so the caller supplies the value stored for this
     * picture.
     */
    override suspend fun updatePictureOrder(id: Long, updatedAt: Long){
         motorbikeDao.updateSessionDetailTimes(id,updatedAt)
    }

    override suspend fun getSessionPictures(id: Long): List<PictureEntity> {
        return motorbikeDao.getSessionDetails(id)
    }


    override suspend fun deletePictureById(id: Int) {
        // The Int argument goes to a by-type delete, not to the Long-ID delete used by
        // deletePicture.
        motorbikeDao.deleteSessionDetailsByType(id)
    }
}
