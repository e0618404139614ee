package it.telteto.diablosuperbiker.domain.viewmodel

import it.telteto.diablosuperbiker.domain.model.BikeModel

/** Garage order: the favourite bike first, the others as they come. */
class MotorbikeComparator : Comparator<BikeModel> {
    override fun compare(bike1: BikeModel, bike2: BikeModel): Int =
        compareValues(!bike1.favorite, !bike2.favorite)
}
