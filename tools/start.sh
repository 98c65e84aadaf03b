#!/usr/bin/env bash
# The start command: InfluxDB (the watch-statistics server) and the test server (stubs/testserver),
# then MainActivity in Robolectric, the app's host, through start-up and "continue" to the channel
# list (src/test/java/sk/quavebex/tvklan/StartApp.java); prints the screen and saves target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v influxd > /dev/null || ! command -v aapt > /dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq influxdb aapt android-framework-res > /dev/null
fi
mkdir -p target
if ! curl -s http://127.0.0.1:8086/ping > /dev/null; then
    influxd -config /etc/influxdb/influxdb.conf > target/influxd.log 2>&1 &
    for _ in $(seq 60); do curl -s http://127.0.0.1:8086/ping > /dev/null && break; sleep 1; done
fi
curl -s -XPOST http://127.0.0.1:8086/query --data-urlencode 'q=CREATE DATABASE tvklan' > /dev/null
mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
