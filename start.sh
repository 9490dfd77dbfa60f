#!/usr/bin/env bash
# Starts the news API stand-in (stubs/) and then the MIDlet in MicroEmulator, with every HTTP
# request of the program sent through the stand-in as its proxy.
# Usage: ./start.sh [extra MicroEmulator options]   (PORT=8089 by default; needs a display, see README)
set -euo pipefail
cd "$(dirname "$0")"
PORT="${PORT:-8089}"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/NewsApiStub.java "$PORT" --hits target/xiti-hits.txt &
STUB=$!
trap 'kill $STUB 2>/dev/null' EXIT
sleep 2
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" \
     -cp "target/classes:$(cat target/classpath.txt)" \
     org.microemu.app.Main "$@" com.zalvetia.twentyminutes.TmMainMIDlet
