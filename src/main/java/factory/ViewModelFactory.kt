package factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.LoginRepository
import app.repository.ProductDetailRepository
import app.repository.ZipcodeValidatorRepository
import app.viewmodel.QuestionViewModel
import app.viewmodel.SplashViewModel
import app.viewmodel.ZipcodeValidatorViewModel
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.LoginApi
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import com.qualaro.robin.kotlin.data.network.ZipcodeValidatorApi

class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        SplashViewModel::class.java ->
            SplashViewModel(LoginRepository.create(context, ApiFactory.create(LoginApi::class.java)))
        ZipcodeValidatorViewModel::class.java ->
            ZipcodeValidatorViewModel(ZipcodeValidatorRepository.create(context, ApiFactory.create(ZipcodeValidatorApi::class.java)))
        QuestionViewModel::class.java ->
            QuestionViewModel(ProductDetailRepository.create(context, ApiFactory.create(ProductDetailApi::class.java)))
        else -> throw IllegalArgumentException("Unknown ViewModel ${modelClass.name}")
    } as T
}
