package su.lornero.mediabricks.timer

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.manualupdate.ui.FragmentClickListener
import app.timer.ChipToggleListener
import app.timer.TimerStartListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import databinding.TimerFragmentBinding
import su.lornero.record.R
import java.util.concurrent.TimeUnit

/**
 * Нижний лист с таймером.
 *
 * Отображает список чипов для выбора времени и кнопку включения таймера.
 */
class TimerBottomSheet : BottomSheetDialogFragment() {

    companion object {
        // Варианты времени в минутах
        private val presetMinutes = intArrayOf(15, 30, 45, 60, 90, 120)
    }

    interface TimerCallback {
        fun onTimerReset()

        fun onTimerSet(duration: Long, timeUnit: TimeUnit)
    }

    /**
     * Reading binding before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TimerFragmentBinding

    // Выбранное пользователем время в минутах
    var selectedMinutes: Int = presetMinutes.first()

    // Флаг: был ли таймер уже активен при запуске фрагмента
    private val hasActiveTimer by lazy {
        // The argument is read lazily, first in onViewCreated. requireArguments() throws if the
        // fragment has no arguments. A missing key gives false here and 0 for ARG_TIME.
        requireArguments().getBoolean("ARG_HAS_TIMER")
    }

    // Оставшееся время в секундах (передаётся из аргументов)
    private val remainingSeconds by lazy {
        requireArguments().getLong("ARG_TIME")
    }

    // Отсчёт для обновления UI, пока существует view
    private var countDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.timer_fragment, container, false)

        // Все view разметки обязательны; при отсутствии любой из них — исключение
        val chips = ViewBindings.findChildViewById<ChipGroup>(view, R.id.chips)
            ?: missingView(view, R.id.chips)
        // chips_wrapper and title are looked up only to enforce their presence; they are not kept
        // in the binding.
        ViewBindings.findChildViewById<HorizontalScrollView>(view, R.id.chips_wrapper)
            ?: missingView(view, R.id.chips_wrapper)
        val countdown = ViewBindings.findChildViewById<TextView>(view, R.id.countdown)
            ?: missingView(view, R.id.countdown)
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            ?: missingView(view, R.id.divider)
        val setButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.set_button)
            ?: missingView(view, R.id.set_button)
        ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: missingView(view, R.id.title)

        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        binding = TimerFragmentBinding(view as ConstraintLayout, chips, countdown, divider, setButton)

        // Создаём и добавляем чипы для каждого варианта времени
        presetMinutes.forEach { minute ->
            val chip = Chip(requireContext(), null).apply {
                isCheckable = true
                isClickable = true
                isCheckedIconVisible = false // убираем иконку "галочка"

                // Текст с множественным числом из ресурсов
                text = resources.getQuantityString(
                    R.plurals.minutes_chip,
                    minute,
                    minute
                )

                // Only the chip matching selectedMinutes starts checked, which is 15 by default.
                setOnClickListener(ChipToggleListener(this, this@TimerBottomSheet, minute))

                // Отмечаем чип с выбранным временем
                isChecked = minute == selectedMinutes
            }

            binding.chips.addView(chip)
        }

        return binding.root
    }

    /**
     * Returning Nothing lets each lookup follow ?: and still yield a non-null view.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Обновляет отображение времени в формате MM:SS
     */
    fun updateCountdownText(seconds: Long) {
        // For example, 125 seconds gives 02:05. Minutes are not capped at 59, so 6000 seconds
        // shows 100:00.
        val minutes = seconds / 60
        val secs = seconds % 60
        binding.countdown.text = String.format("%02d:%02d", minutes, secs)
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Показываем счётчик времени только если таймер уже активен
        binding.countdown.isVisible = hasActiveTimer

        // Кнопка "Установить"
        binding.setButton.setOnClickListener(TimerStartListener(this))

        // Клик по счётчику
        binding.countdown.setOnClickListener(FragmentClickListener(1, this))

        // Запускаем отсчёт для обновления UI, если таймер уже был активен
        if (hasActiveTimer) {
            // CountDownTimer works in milliseconds, so seconds are multiplied by 1000 and ticks
            // come about once per second. For example, ARG_TIME 90 gives 90000 ms.
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(remainingSeconds * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 89999 ms shows 01:29.
                    updateCountdownText(millisUntilFinished / 1000)
                }

                /**
                 * The last tick can still show 00:01, so the finish explicitly sets 00:00.
                 */
                override fun onFinish() {
                    updateCountdownText(0)
                }
            }.start()
        }
    }
}
