// Stand-in: concurrency.LaunchScope is an invented name for kotlinx.coroutines' CoroutineScope (the
// scope a launched block receives).
package concurrency

typealias LaunchScope = kotlinx.coroutines.CoroutineScope
